/*
 * Reads bundled asset files: one routine copies an asset archive into the app's files directory
 * and unpacks it there, recording a version in shared preferences once unpacking ends; the other
 * reads a whole asset as UTF-8 text.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.offline.ZipExtractorTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    public  static void copyAssetsFile2Phone(Context activity, String fileName, String ver) {
        try {
            InputStream inputStream = activity.getAssets().open(fileName);

            String filesdir=activity.getFilesDir().getAbsolutePath();

            // With no usable files directory there is nowhere to copy, so the stream is closed and
            // the method returns.
            if(TextUtils.isEmpty(filesdir)){
                inputStream.close();
                return;
            }
            File file = new File(filesdir+"/" + fileName);
            // Copies only when the target is missing or empty, so an earlier copy is reused while
            // extraction still runs on every call.
            if (!file.exists() || file.length() == 0) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    int len = -1;
                    byte[] buffer = new byte[1024];
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                }
            }
            inputStream.close();

            new ZipExtractorTask(filesdir+"/" + fileName, filesdir, activity, true, new ZipExtractorTask.ZipOverListener() {
                @Override
                public void zipOver() {
                    Log.i("", "zipOver: 内置包解压完成");
                    // The version is saved only after extraction finishes, and commit writes it
                    // synchronously.
                    activity.getSharedPreferences("web_versions", Context.MODE_PRIVATE)
                            .edit().putString("offlineversion", ver).commit();
                    if(Constant.HOST.contains("mcdn")){
                        Log.i("", "zipOver: 预制包解压成功");
                        String[] list=activity.getFilesDir().list();
                        for (int i=0;i<list.length;i++){
                            Log.i("", "zipOver: "+list[i].toString());
                        }
                    }
                }
            }).execute();

        } catch (IOException e) {
            // An IOException from opening or copying ends the method before extraction starts and
            // is only printed.
            e.printStackTrace();
        }
    }


    public static String readAssetsTxt(Context context, String fileName) {
        //Return an AssetManager instance for your application's package
        try (InputStream is = context.getAssets().open(fileName)) {
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned when the asset cannot be opened, read or decoded.
        return null;
    }
}
