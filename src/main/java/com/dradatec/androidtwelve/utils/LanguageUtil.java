package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.TextUtils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.Locale;

/**
 * The app's display language and the simplified/traditional conversion of text.
 */
public class LanguageUtil {

    /**
     * A context whose resources use the given language: "zh" is simplified Chinese, "zh-hant"
     * traditional Chinese, any other value a BCP 47 tag.
     */
    public static Context attachBaseContext(Context context, String language) {
        Locale locale = getLocale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocale(String language) {
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if ("zh-hant".equals(language)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.forLanguageTag(language);
    }

    /**
     * Null or empty text is returned as it is.
     */
    public static String simpleToTraditional(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return ZhConverterUtil.toTraditional(text);
    }

    /**
     * Null or empty text is returned as it is.
     */
    public static String traditionalToSimple(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return ZhConverterUtil.toSimple(text);
    }
}
