/*
 * Downloads an update APK to updata.apk under Constant.PATH_DATA and starts the system installer
 * for it. downLoadFile removes any earlier copy, streams the response to disk, and returns the
 * file or null. openFile passes that fixed path to installAPK. installAPK opens up file
 * permissions through changeApkFileMode, then starts a view intent. The intent uses a FileProvider
 * content URI on Android 7.0 and later and a plain file URI before that.
 */
package com.dradatec.androidtwelve.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.dradatec.androidtwelve.base.Constant;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpgradeHelper {

    /**
     * 下载新apk
     *
     * @param context
     * @param httpUrl
     * @return
     */
    public static File downLoadFile(final Context context, String httpUrl) {
        // mkdir creates only the last folder, so the parent of PATH_DATA must already exist. Any
        // earlier APK is then removed before the new download starts.
        File flagFile = new File(Constant.PATH_DATA);
        if (!flagFile.exists()) {
            flagFile.mkdir();
        }
        flagFile = new File(Constant.PATH_DATA + "updata.apk");
        if (flagFile.exists()) {
            flagFile.delete();
        }
        final String url = httpUrl;
        // 创建连接
        URL httpurl;
        try {
            httpurl = new URL(url);


            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                conn = (HttpURLConnection) httpurl
                        .openConnection();
                // 打开连接
                is = conn.getInputStream();
                fos = new FileOutputStream(flagFile);
                byte[] buffer = new byte[256];
                conn.connect();
                int responseCode = conn.getResponseCode();
                // An error status deletes the file that was just created.
                if (responseCode >= 400) {
                    flagFile.delete();
                    return null;
                }
                // Copies in 256-byte chunks until read reports end of stream.
                while (is != null) {
                    int numRead = is.read(buffer);
                    if (numRead <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, numRead);
                }
                conn.disconnect();
                fos.close();

                is.close();
                return flagFile;
            } catch (IOException e) {
                // An IOException deletes the partial APK so it is never installed.
                flagFile.delete();
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (MalformedURLException e1) {

        }

        // Reached after an IOException or a malformed URL.
        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 打开apk文件
     *
     * @param context
     * @param file
     */
    public static void openFile(Activity context, File file) {
        // Installs the APK at the fixed download path. Any exception is printed and swallowed.
        try {
            installAPK(context, new File(Constant.PATH_DATA + "updata.apk").getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 安装apk
     *
     * @param mActivity
     * @param apkPath
     */
    public static void installAPK(Activity mActivity, String apkPath) {
        // getUriForFile needs a provider declared with the authority package name plus
        // ".fileprovider" whose paths cover the file. Otherwise it throws
        // IllegalArgumentException, which is rethrown here wrapped in a RuntimeException.
        try {
            File apkFile = new File(apkPath);
            changeApkFileMode(apkFile);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //执行动作
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            File file = new File(apkPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //在7.0上启用内容提供者读取权限
                // From Android 7.0, passing file URIs to other apps is blocked. A content URI is
                // used instead, and read permission is granted to the receiving installer.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            //执行的数据类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mActivity.startActivity(intent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 改变apk文件权限为可读
     *
     * @param apkFile
     */
    public static void changeApkFileMode(File apkFile) {
        // Runs chmod through Runtime.exec without waiting for it to finish: 755 on the folder and
        // 644 on the APK, so other processes can read the file. If exec fails, the error is
        // printed and ignored.
        try {
            String chmodDir = "chmod 755 " + apkFile.getParent();
            Runtime.getRuntime().exec(chmodDir);
            String chmodApk = "chmod 644 " + apkFile.getAbsolutePath();
            Runtime.getRuntime().exec(chmodApk);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
