package com.flyco.dialog.entity;

/**
 * Stand-in for FlycoDialog's DialogMenuItem: one entry of an ActionSheetDialog, its text and an
 * optional icon drawable resource (0 for none) shown to the left of it.
 */
public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
