/*
 * Runs ZipTool.upZipFile off the main thread and calls zipOver on the main thread after it
 * returns.
 */
package com.dradatec.androidtwelve.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradatec.androidtwelve.tools.ZipTool;

import java.io.File;
import java.io.IOException;

/** Unzips an archive in the background, over what is there, and tells the listener when it is over. */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {

    public interface ZipOverListener {
        void zipOver();
    }

    /**
     * mOutput is the folder the archive is extracted into.
     */
    private final File mInput;
    private final File mOutput;
    private final ZipOverListener mListener;

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll, ZipOverListener listener) {
        mInput = new File(in);
        mOutput = new File(out);
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Uses the form without a progress listener, so no progress is published.
            ZipTool.upZipFile(mInput, mOutput.getAbsolutePath());
            return true;
        } catch (IOException e) {
            Log.e("ZipExtractorTask", "unzip " + mInput + " failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // A failed unzip or a null listener ends the task without a call. doInBackground never
        // returns null, so unboxing success cannot throw.
        if (success && mListener != null) {
            mListener.zipOver();
        }
    }
}
