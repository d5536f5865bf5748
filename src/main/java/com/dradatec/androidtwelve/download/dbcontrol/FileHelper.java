package com.dradatec.androidtwelve.download.dbcontrol;

import com.dradatec.androidtwelve.base.Constant;

/**
 * Where DownLoader keeps a file while it is being fetched, and how a task ID goes into that file's
 * name ("(" + filtered ID + ")" + file name under the temp folder).
 */
public class FileHelper {

    /**
     * The temp folder under the app data folder, without a trailing "/".
     */
    public static String getTempDirPath() {
        return Constant.PATH_DATA + "temp";
    }

    /**
     * The ID with every character that a file name cannot hold replaced by "_"; null gives "".
     */
    public static String filterIDChars(String id) {
        if (id == null) {
            return "";
        }
        return id.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
