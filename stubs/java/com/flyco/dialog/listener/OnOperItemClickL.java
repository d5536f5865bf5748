package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

/**
 * Stand-in for FlycoDialog's OnOperItemClickL: told which entry of an ActionSheetDialog was
 * tapped. The dialog stays open; the listener dismisses it when it wants.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
