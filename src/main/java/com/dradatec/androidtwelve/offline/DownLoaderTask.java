/*
 * Fetches the archive on a background thread, then on the main thread starts a ZipExtractorTask
 * with replaceAll true. A failed download returns null and nothing further happens, so the
 * listener is not called.
 */
package com.dradatec.androidtwelve.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a web package's zip into a folder, then unzips it there (ZipExtractorTask) and tells the listener. */
public class DownLoaderTask extends AsyncTask<Void, Integer, File> {

    private final String mUrl;
    private final String mOutPath;
    private final Context mContext;
    private final ZipExtractorTask.ZipOverListener mListener;

    public DownLoaderTask(String url, String outPath, Context context, ZipExtractorTask.ZipOverListener listener) {
        mUrl = url;
        mOutPath = outPath;
        mContext = context;
        mListener = listener;
    }

    @Override
    protected File doInBackground(Void... params) {
        // Names the file after the URL's last path segment minus any query: for …/pack.zip?v=2,
        // name is pack.zip?v=2, query is 8 and the file is pack.zip inside mOutPath.
        String name = mUrl.substring(mUrl.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        File file = new File(mOutPath, query < 0 ? name : name.substring(0, query));
        try {
            InputStream in = new URL(mUrl).openStream();
            try {
                // mOutPath must already exist as a folder, or this throws and the task returns
                // null.
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file;
        } catch (IOException e) {
            Log.e("DownLoaderTask", "download " + mUrl + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            new ZipExtractorTask(file.getAbsolutePath(), mOutPath, mContext, true, mListener).execute();
        }
    }
}
