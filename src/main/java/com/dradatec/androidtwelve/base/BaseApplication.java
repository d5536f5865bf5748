package com.dradatec.androidtwelve.base;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;
import com.dradatec.androidtwelve.R;

/**
 * Application base of application.MyApplication. MyApplication keeps its own preference fields and
 * start-up work; this class gives Glide a tag id of the app's at start, once a process, so that
 * Glide keeps its request there and the views' own tags (the shelf's cover URL) live beside it.
 */
public class BaseApplication extends Application {
    static {
        ViewTarget.setTagId(R.id.glide_tag);
    }
}
