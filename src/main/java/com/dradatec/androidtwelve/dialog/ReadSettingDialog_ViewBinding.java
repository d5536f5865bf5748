package com.dradatec.androidtwelve.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatec.androidtwelve.R;

/**
 * Binds the setting sheet's view fields by id. findRequiredViewAsType throws if a view is missing
 * or has another type.
 */
public class ReadSettingDialog_ViewBinding implements Unbinder {
  private ReadSettingDialog target;

  public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
    // Looks views up in the decor view, so the content view must already be set. onCreate binds
    // after setContentView for this reason.
    this(target, target.getWindow().getDecorView());
  }

  public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
    this.target = target;

    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness_auto, "field 'mCbBrightnessAuto'", CheckBox.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
    target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", ImageView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", ImageView.class);
    target.mCbFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_font_default, "field 'mCbFontDefault'", CheckBox.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
    target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.smallSpace = Utils.findRequiredViewAsType(source, R.id.reader_more_setting_small_space_rt, "field 'smallSpace'", RelativeLayout.class);
    target.middleSpace = Utils.findRequiredViewAsType(source, R.id.reader_more_setting_middle_space_rt, "field 'middleSpace'", RelativeLayout.class);
    target.bigSpace = Utils.findRequiredViewAsType(source, R.id.reader_more_setting_big_space_rt, "field 'bigSpace'", RelativeLayout.class);
    target.mAutoRead = Utils.findRequiredViewAsType(source, R.id.read_tv_auto_read, "field 'mAutoRead'", TextView.class);
    target.read_tv_more_setting = Utils.findRequiredViewAsType(source, R.id.read_tv_more_setting, "field 'read_tv_more_setting'", TextView.class);
    target.read_tv_download = Utils.findRequiredViewAsType(source, R.id.read_tv_download, "field 'read_tv_download'", TextView.class);
    target.read_tv_detail = Utils.findRequiredViewAsType(source, R.id.read_tv_detail, "field 'read_tv_detail'", TextView.class);
    target.more_set = Utils.findRequiredViewAsType(source, R.id.more_set, "field 'more_set'", ImageView.class);
    target.view_night = Utils.findRequiredView(source, R.id.view_night, "field 'view_night'");
    target.zihao_tv = Utils.findRequiredViewAsType(source, R.id.zihao_tv, "field 'zihao_tv'", TextView.class);
    target.liangdu_tv = Utils.findRequiredViewAsType(source, R.id.liangdu_tv, "field 'liangdu_tv'", TextView.class);
    target.zhuti_tv = Utils.findRequiredViewAsType(source, R.id.zhuti_tv, "field 'zhuti_tv'", TextView.class);
    target.jianju_tv = Utils.findRequiredViewAsType(source, R.id.jianju_tv, "field 'jianju_tv'", TextView.class);
    target.fanye_tv = Utils.findRequiredViewAsType(source, R.id.fanye_tv, "field 'fanye_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadSettingDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbBrightnessAuto = null;
    target.mSbBrightness = null;
    target.mIvBrightnessMinus = null;
    target.mIvBrightnessPlus = null;
    target.mTvFont = null;
    target.mTvFontMinus = null;
    target.mTvFontPlus = null;
    target.mCbFontDefault = null;
    target.mRvBg = null;
    target.mRbSimulation = null;
    target.mRbCover = null;
    target.mRbSlide = null;
    target.mRbNone = null;
    target.mRbScroll = null;
    target.mRgPageMode = null;
    target.smallSpace = null;
    target.middleSpace = null;
    target.bigSpace = null;
    target.mAutoRead = null;
    target.read_tv_more_setting = null;
    target.read_tv_download = null;
    target.read_tv_detail = null;
    target.more_set = null;
    target.view_night = null;
    target.zihao_tv = null;
    target.liangdu_tv = null;
    target.zhuti_tv = null;
    target.jianju_tv = null;
    target.fanye_tv = null;
  }
}
