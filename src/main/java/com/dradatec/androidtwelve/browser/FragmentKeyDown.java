/*
 * Lets an activity offer a key press to a fragment, which returns true when it has consumed it.
 */
package com.dradatec.androidtwelve.browser;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
