package com.dradatec.androidtwelve.ui.widght.page;

import androidx.annotation.ColorRes;

import com.dradatec.androidtwelve.R;

/**
 * Colour schemes of the reading page: font colour and background colour, both colour resources.
 * The first seven are offered in the setting sheet in this order (ReadSettingDialog uses the
 * clicked position as the ordinal); NIGHT is used while night mode is on.
 */
public enum PageStyle {
    BG_0(R.color.nb_read_font_1, R.color.nb_read_bg_1),
    BG_1(R.color.nb_read_font_3, R.color.nb_read_bg_3),
    BG_2(R.color.nb_read_font_5, R.color.nb_read_bg_5),
    BG_3(R.color.nb_read_font_7, R.color.nb_read_bg_7),
    BG_4(R.color.nb_read_font_8, R.color.nb_read_bg_8),
    BG_5(R.color.nb_read_font_9, R.color.nb_read_bg_9),
    BG_6(R.color.nb_read_font_10, R.color.nb_read_bg_10),
    NIGHT(R.color.nb_read_font_night, R.color.nb_read_bg_night);

    private int fontColor;
    private int bgColor;

    PageStyle(@ColorRes int fontColor, @ColorRes int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
