package com.dradatec.androidtwelve.entity;

/**
 * A written Chinese the user can read in: its tag (stored per user), the language and country of
 * its Locale, and whether it is the simplified script.
 */
public class Language {

    /** Simplified Chinese, the locale that counts as simplified. */
    public static final Language SIMPLE = new SimplifiedChinese();

    private final String tag;
    private final String language;
    private final String country;
    private final boolean simple;

    protected Language(String tag, String language, String country, boolean simple) {
        this.tag = tag;
        this.language = language;
        this.country = country;
        this.simple = simple;
    }

    public String getTag() {
        return tag;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public boolean isSimple() {
        return simple;
    }
}
