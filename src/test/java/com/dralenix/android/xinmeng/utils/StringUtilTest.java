package com.dralenix.android.xinmeng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(StringUtil.isMobileNO("13812345678"));
        assertFalse(StringUtil.isMobileNO("1381234567"));
        assertFalse(StringUtil.isMobileNO("23812345678"));
        assertFalse(StringUtil.isMobileNO("1381234567a"));
    }

    @Test
    public void protocolRelativeAddressesGetHttps() {
        assertEquals("https://img.example/a.png", StringUtil.getHttpStr("//img.example/a.png"));
        assertEquals("http://img.example/a.png", StringUtil.getHttpStr("http://img.example/a.png"));
        assertEquals("", StringUtil.getHttpStr(null));
    }

    @Test
    public void emojiMarkersRoundTrip_typedBackslashUAndDollarStayText() {
        String text = "好\uD83D\uDE00 C:\\user";
        String stored = StringUtil.filterEmoji(text);
        assertEquals("好[emoji:d83dde00] C:\\user", stored);
        assertEquals(text, StringUtil.replaceEmoji(stored));
        assertEquals("$\\", StringUtil.decode("\\u0024\\u005c"));
        assertEquals("\\uzz12", StringUtil.decode("\\uzz12"));
    }
}
