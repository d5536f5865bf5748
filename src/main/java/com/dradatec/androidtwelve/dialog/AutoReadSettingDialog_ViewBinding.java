/*
 * Connects the five annotated view fields of AutoReadSettingDialog to views found by ID, which is
 * the binding ButterKnife.bind applies to that dialog, and clears them again on unbind. The
 * one-argument constructor searches the dialog window's decor view, so the content view must
 * already be set. A missing view, or one of the wrong type, makes the lookup fail.
 */
package com.dradatec.androidtwelve.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatec.androidtwelve.R;

public class AutoReadSettingDialog_ViewBinding implements Unbinder {
  private AutoReadSettingDialog target;

  public AutoReadSettingDialog_ViewBinding(AutoReadSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoReadSettingDialog_ViewBinding(AutoReadSettingDialog target, View source) {
    this.target = target;

    target.addSpeed = Utils.findRequiredViewAsType(source, R.id.add_speed, "field 'addSpeed'", TextView.class);
    target.reduceSpeed = Utils.findRequiredViewAsType(source, R.id.reduce_speed, "field 'reduceSpeed'", TextView.class);
    target.nowSpeed = Utils.findRequiredViewAsType(source, R.id.now_speed, "field 'nowSpeed'", TextView.class);
    target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", TextView.class);
    target.closeAuto = Utils.findRequiredViewAsType(source, R.id.close_auto, "field 'closeAuto'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AutoReadSettingDialog target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSpeed = null;
    target.reduceSpeed = null;
    target.nowSpeed = null;
    target.close_tv = null;
    target.closeAuto = null;
  }
}
