package com.selbelor.huayang.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Component;

/**
 * Takes uploaded files out of the document encryption of the users' machines before they are
 * stored or read. No encryption client is installed with this program, so uploads arrive as plain
 * files and their content is given back as it came.
 */
@Component
public class DecryptFileUtils {

    /**
     * The plain content of the stream (the stream is read to its end and closed); null when the
     * stream is null.
     */
    public InputStream decryptFromSteam(InputStream inputStream, String key) throws IOException {
        if (inputStream == null) {
            return null;
        }
        try (InputStream in = inputStream) {
            return new ByteArrayInputStream(IOUtils.toByteArray(in));
        }
    }
}
