/*
 * Checks AES256CBC against a fixed ciphertext for a known key, IV and plaintext, and that the
 * ciphertext decrypts back. It also checks that failures come back as an empty string rather than
 * as an exception.
 */
package com.lib.dyokoyama.mylibrary.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AES/CBC/PKCS5 with Base64 text, as OpenSSL's aes-256-cbc gives it. (EasyCipher needs native libs.) */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AES256CBCTest {

    /**
     * 32 ASCII characters give the 32-byte key that AES-256 needs. The IV's 16 characters give one
     * 16-byte AES block.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void encryptsToOpenSslsCipherTextAndBack() {
        String sealed = AES256CBC.encrypt(KEY, IV, "nursery note");
        // trim ignores any whitespace around the Base64 text, such as a trailing line break.
        assertEquals("aXQKLr1DcpgX2WKyBYkyUQ==", sealed.trim());
        assertEquals("nursery note", AES256CBC.decrypt(KEY, IV, sealed));
    }

    @Test
    public void aWrongKeyOrAShortKeyGivesAnEmptyString() {
        String sealed = AES256CBC.encrypt(KEY, IV, "nursery note");
        // Replacing every '0' gives a different key of the same length; decrypting with it yields
        // an empty string instead of throwing.
        assertEquals("", AES256CBC.decrypt(KEY.replace('0', '1'), IV, sealed));
        // "short" is 5 bytes, which is not a valid AES key length, so encryption also returns an
        // empty string.
        assertEquals("", AES256CBC.encrypt("short", IV, "nursery note"));
    }
}
