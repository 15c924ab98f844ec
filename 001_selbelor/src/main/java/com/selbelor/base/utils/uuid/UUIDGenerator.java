package com.selbelor.base.utils.uuid;

import java.util.UUID;

/**
 * Ids for new rows: a random UUID without its dashes (32 characters).
 */
public class UUIDGenerator {

    /**
     * The 36 characters of a UUID minus its 4 dashes give 32 lowercase hex digits.
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
