package com.selbelor.huayang.qrcode.comparator;

import java.math.BigInteger;
import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * Orders box and line numbers given as text: two numbers by their value ("2" before "10"), anything else as
 * text; blank values last.
 */
public class StringComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        if (StringUtils.isBlank(a) || StringUtils.isBlank(b)) {
            // Blank or null sorts after any value; two blanks are equal. Checked first so trim()
            // below never sees null.
            return StringUtils.isBlank(a) ? (StringUtils.isBlank(b) ? 0 : 1) : -1;
        }
        String x = a.trim();
        String y = b.trim();
        if (StringUtils.isNumeric(x) && StringUtils.isNumeric(y)) {
            // BigInteger, so digit strings longer than a long still compare by value.
            return new BigInteger(x).compareTo(new BigInteger(y));
        }
        return x.compareTo(y);
    }
}
