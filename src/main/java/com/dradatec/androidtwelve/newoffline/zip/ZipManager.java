/*
 * Wraps ZipTool's unzip so that one callback sees each stage, with progress passed straight
 * through.
 */
package com.dradatec.androidtwelve.newoffline.zip;

import com.dradatec.androidtwelve.tools.ZipTool;

import java.io.File;
import java.io.IOException;

public class ZipManager {

    /** Unzips on the calling thread, reporting start, progress and the result to the callback. */
    public static void unzip(String targetZipFilePath, String destinationFolderPath, final IZipCallback callback) {
        callback.onStart();
        try {
            ZipTool.upZipFile(new File(targetZipFilePath), destinationFolderPath, new ZipTool.ProgressListener() {
                @Override
                public void onProgress(int percentDone) {
                    callback.onProgress(percentDone);
                }
            });
            // Reached only when upZipFile returns; an IOException reports false instead, while any
            // other exception ends the call without onFinish.
            callback.onFinish(true);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFinish(false);
        }
    }
}
