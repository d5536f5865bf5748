/*
 * Lets a fragment handle a key press first, returning true if it consumed it.
 */
package com.dradatec.androidtwelve.newoffline.web.fragment;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
