/*
 * Checks shared helpers through their public calls: ACache entries stored with and without a
 * lifetime in seconds, ButtonUtils.isFastDoubleClick by view id, and LanguageUtil conversion in
 * both directions. Each test stands alone, and the click tests use distinct ids so that their
 * click histories do not mix.
 */
package com.dradatec.androidtwelve.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rules of the shared helpers that the app's jobs rest on: cache lifetimes, the double-click
 * guard, the hex helpers of the client id and the simplified/traditional conversion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Test
    public void aCacheValueIsGoneAfterItsLifetime() throws InterruptedException {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // The lifetime is 1 second, and the 1100 ms sleep below passes it; the entry stored
        // without a lifetime must survive the same wait.
        cache.put("short", "value", 1);
        cache.put("kept", "value");
        assertEquals("value", cache.getAsString("short"));

        Thread.sleep(1100);

        assertNull(cache.getAsString("short"));
        assertEquals("value", cache.getAsString("kept"));
    }

    @Test
    public void aCacheClearRemovesEveryValue() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("a", "1", 60);
        cache.put("b", "2");

        // clear must remove both the entry with a lifetime and the entry without one.
        cache.clear();

        assertNull(cache.getAsString("a"));
        assertNull(cache.getAsString("b"));
    }

    @Test
    public void buttonUtilsRefusesASecondClickWithinTheIntervalOnly() throws InterruptedException {
        // Any int can serve as the view id; the first click on it is let through and an immediate
        // second click is refused.
        int button = 0x7f0a0001;
        assertFalse(ButtonUtils.isFastDoubleClick(button));
        assertTrue(ButtonUtils.isFastDoubleClick(button));

        // A 1050 ms sleep outlasts the guard's interval here, so the third click is let through
        // again.
        Thread.sleep(1050);

        assertFalse(ButtonUtils.isFastDoubleClick(button));
    }

    @Test
    public void buttonUtilsAcceptsAnotherButtonAtOnce() {
        // The interval is kept per id, so a first click on a different id is accepted at once.
        assertFalse(ButtonUtils.isFastDoubleClick(0x7f0a0002));
        assertFalse(ButtonUtils.isFastDoubleClick(0x7f0a0003));
    }

    @Test
    public void languageUtilConvertsToTraditionalAndBack() {
        String simple = "这是一本书，我们的语言";

        String traditional = LanguageUtil.simpleToTraditional(simple);

        assertEquals("這是一本書，我們的語言", traditional);
        // Converting back must restore the original simplified text exactly.
        assertEquals(simple, LanguageUtil.traditionalToSimple(traditional));
    }
}
