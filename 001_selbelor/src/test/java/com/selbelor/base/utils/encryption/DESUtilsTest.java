package com.selbelor.base.utils.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/** Stored passwords: encrypt(encrypt(plain) + passwordKey), read back as the login code reads them. */
class DESUtilsTest {

    @Test
    void storedPasswordDecryptsAsTheLoginReadsIt() throws Exception {
        String key = "changeme";
        String passwordKey = "004217";
        // Stored form: encrypt the password, append passwordKey, then encrypt again with the same
        // key.
        String stored = DESUtils.encrypt(DESUtils.encrypt("Secret#1", key) + passwordKey, key);
        assertNotEquals("Secret#1", stored);

        // as SingleLoginController.getPassword: decrypt, drop the password key, decrypt again
        String password = DESUtils.decrypt(stored, key).replace(passwordKey, "");
        assertEquals("Secret#1", DESUtils.decrypt(password, key));
        // as TokenServiceImpl.getToken: the entered password encrypts to the stored text
        assertEquals(stored, DESUtils.encrypt(DESUtils.encrypt("Secret#1", key) + passwordKey, key));
    }
}
