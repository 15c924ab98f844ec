package com.selbelor.huayang.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the document-encryption client of the users' machines, which takes uploaded files out
 * of their encryption before they are stored or read. No such client can be had here: uploads arrive
 * as plain files and their content is given back as it came.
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
