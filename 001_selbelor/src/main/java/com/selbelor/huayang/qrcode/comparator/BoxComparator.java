package com.selbelor.huayang.qrcode.comparator;

import java.util.Comparator;

/**
 * Orders the box-number text of merged packing-list rows ("1~3/5/7~8", "4") by the first box number it names,
 * then as text (StringComparator); text without a leading number comes last.
 */
public class BoxComparator implements Comparator<String> {

    private final StringComparator text = new StringComparator();

    @Override
    public int compare(String a, String b) {
        // Leading numbers first, so "2~4" sorts before "10": StringComparator compares "2" and
        // "10" by value, not as text.
        int result = text.compare(firstNumber(a), firstNumber(b));
        return result != 0 ? result : text.compare(a, b);
    }

    private static String firstNumber(String boxes) {
        if (boxes == null) {
            return null;
        }
        int end = 0;
        String value = boxes.trim();
        while (end < value.length() && Character.isDigit(value.charAt(end))) {
            end++;
        }
        // Empty when the text does not start with a digit, and StringComparator puts blanks last.
        return value.substring(0, end);
    }
}
