/*
 * Checks AesUtil in both directions: encrypt returns a Base64 string, and decrypt takes those
 * bytes and gives back the plaintext. The tests also check that only the first sixteen characters
 * of the key count, that each call gives a different output, and that changed data is refused.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void decryptReturnsWhatEncryptSealedWithTheSameKeysFirstSixteenCharacters() throws Exception {
        String url = "https://stream.example/live/match-7.m3u8";
        // The two keys differ only after character sixteen, so getting the same text back shows
        // that the rest of the key is ignored.
        String sealed = AesUtil.encrypt(url, "0123456789abcdefIGNORED");
        assertNotEquals(url, sealed);
        assertEquals(url, AesUtil.decrypt(sealed.getBytes(), "0123456789abcdefOTHER"));
    }

    @Test
    public void theSameValueSealsDifferentlyEachTimeAndAlteredDataIsRefused() throws Exception {
        String key = "0123456789abcdef";
        String sealed = AesUtil.encrypt("{\"Url\":\"first\"}", key);
        // Encrypting the same text with the same key twice gives two different outputs, so callers
        // cannot compare encrypted values to test for equal plaintext.
        assertNotEquals(sealed, AesUtil.encrypt("{\"Url\":\"first\"}", key));
        byte[] altered = Base64.decode(sealed, Base64.DEFAULT);
        // Flipping the lowest bit of the last byte must make decrypt throw
        // GeneralSecurityException instead of returning changed text.
        altered[altered.length - 1] ^= 1;
        try {
            AesUtil.decrypt(Base64.encode(altered, Base64.DEFAULT), key);
            fail("altered data decrypted");
        } catch (GeneralSecurityException expected) {
        }
    }
}
