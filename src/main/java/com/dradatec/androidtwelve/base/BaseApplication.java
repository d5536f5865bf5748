package com.dradatec.androidtwelve.base;

import android.app.Application;

/**
 * Application base of application.MyApplication. MyApplication keeps its own preference fields and
 * start-up work, so this class adds nothing to Application.
 */
public class BaseApplication extends Application {
}
