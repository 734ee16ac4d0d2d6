package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void decryptReturnsWhatEncryptSealedWithTheSameKeysFirstSixteenCharacters() throws Exception {
        String url = "https://stream.example/live/match-7.m3u8";
        String sealed = AesUtil.encrypt(url, "0123456789abcdefIGNORED");
        assertNotEquals(url, sealed);
        assertEquals(url, AesUtil.decrypt(sealed.getBytes(), "0123456789abcdefOTHER"));
    }
}
