/*
 * Fixes Traditional Chinese as a Language. It takes the tag "zh-Hant" and the language "zh" and
 * country "TW" from Locale.TRADITIONAL_CHINESE, with simple set to false.
 */
package com.dradatec.androidtwelve.entity;

import java.util.Locale;

/**
 * Traditional Chinese, as Locale.TRADITIONAL_CHINESE.
 */
public class TraditionalChinese extends Language {

    public TraditionalChinese() {
        super("zh-Hant", Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE.getCountry(), false);
    }
}
