package com.llew.huawei.verifier;

import android.app.Application;

/**
 * Stand-in for LoadedApkHuaWei: the library works around a limit on registered broadcast
 * receivers that exists only in Huawei's builds of Android. Elsewhere there is nothing to do, and
 * this stand-in does not patch Huawei's framework either, so the call does nothing.
 */
public final class LoadedApkHuaWei {
    private LoadedApkHuaWei() {
    }

    public static void hookHuaWeiVerifier(Application application) {
    }
}
