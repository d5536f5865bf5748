/*
 * Hears an unzip's start, its percent progress, then whether it succeeded.
 */
package com.dradatec.androidtwelve.newoffline.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
