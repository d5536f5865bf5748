/*
 * Fixes Simplified Chinese as a Language. It takes the tag "zh-Hans" and the language "zh" and
 * country "CN" from Locale.SIMPLIFIED_CHINESE, with simple set to true.
 */
package com.dradatec.androidtwelve.entity;

import java.util.Locale;

/**
 * Simplified Chinese, as Locale.SIMPLIFIED_CHINESE.
 */
public class SimplifiedChinese extends Language {

    public SimplifiedChinese() {
        super("zh-Hans", Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE.getCountry(), true);
    }
}
