package com.dradatec.androidtwelve.base;

import android.Manifest;

/**
 * Permission groups that screens request together.
 */
public class NeedPermissions {

    /**
     * Index 0 is the write permission and index 1 the read permission.
     */
    public static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}
