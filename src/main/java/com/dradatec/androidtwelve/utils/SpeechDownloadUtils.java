/*
 * Downloads zip archives of offline speech data and native libraries into a folder under the app's
 * files directory and unpacks them with ZipExtractorTask. For the native archive it also copies
 * the .so files into the private "libs" directory and loads them with System.load. getInstance
 * hands out one shared object, and its isDownloadResource flag is raised while a data download
 * runs. checkOfflineResourceIsExit reports whether the expected data files are present. Both
 * download methods do their network and unpacking work on a new Thread through the static
 * downLoadFile, and copy and copySdcardFile move the extracted libraries.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dradatec.androidtwelve.offline.ZipExtractorTask;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SpeechDownloadUtils {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static SpeechDownloadUtils mSpeechDownloadUtils;
    private static String TAG = "bddownload";
    /**
     * Set to true when downloadBaiduSpeechResourceZip starts. It is cleared when the download
     * fails, when setup throws, or once the background thread has started the extraction task.
     * Callers can poll it to avoid starting a second data download.
     */
    public boolean isDownloadResource = false;

    /**
     * Creates the object on the first call and returns that same object on later calls.
     */
    public static SpeechDownloadUtils getInstance() {
        if (mSpeechDownloadUtils == null) {
            synchronized (SpeechDownloadUtils.class) {
                mSpeechDownloadUtils = new SpeechDownloadUtils();
            }
        }
        return mSpeechDownloadUtils;
    }

    /**
     * Returns true only when all five files exist under the resource folder: the text file and the
     * four voice model files. If any one is missing the result is false. Only existence is
     * checked, not size or contents.
     */
    public boolean checkOfflineResourceIsExit(Context context) {
        String strResText = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_text.dat";
        String strResSpeech = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat";
        String strResSpeechF7 = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        String strResSpeechM15 = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
        String strResSpeechYYJW = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";

        File fileText = new File(strResText);
        File fileSpeech = new File(strResSpeech);
        File fileSpeechF7 = new File(strResSpeechF7);
        File fileSpeechM15 = new File(strResSpeechM15);
        File fileSpeechYYJW = new File(strResSpeechYYJW);
        if (fileText.exists() && fileSpeech.exists() && fileSpeechF7.exists() && fileSpeechM15.exists() && fileSpeechYYJW.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts a background download of data.zip into the resource folder and unpacks it there. Any
     * existing data.zip is deleted first, so downLoadFile cannot return an old copy and a fresh
     * archive is always fetched. The method returns at once. Progress shows only through
     * isDownloadResource and the listener's log output.
     */
    public void downloadBaiduSpeechResourceZip(Context context) {
        try {
            isDownloadResource = true;
            final String path = context.getFilesDir().getAbsolutePath() + "/baidu";
            final File baiduFile = new File(path);
            // mkdirs also creates missing parent folders; downLoadFile needs the folder to exist
            // before it opens its FileOutputStream.
            if (!baiduFile.exists()) {
                baiduFile.mkdirs();
            }
            String filename = "data.zip";
            Log.e(TAG, filename);
            Log.e(TAG + "filename", path + "/" + filename);

            File existFlagFile = new File(path + "/" + filename);
            if (existFlagFile.exists()) {
                existFlagFile.delete();
            }

            final String httpurl = "https://downloads.example/baiduresource/" + filename;
            Log.e(TAG, "下载地址:" + httpurl);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // downLoadFile returns null for a malformed URL, an HTTP status of 400 or
                    // more, or an IOException. Clearing the flag here lets a later call try again.
                    if (downLoadFile(httpurl, path, "data.zip") == null) {
                        isDownloadResource = false;
                        return;
                    }
                    Log.e(TAG + "解压前filename", path + "/" + "data.zip");
                    // Extracts into the same folder that holds the zip. The listener only lists
                    // the folder and logs each name after extraction.
                    ZipExtractorTask zipExtractorTask = new ZipExtractorTask(path + "/" + "data.zip", path, context, true, new ZipExtractorTask.ZipOverListener() {
                        @Override
                        public void zipOver() {
                            // list() returns every entry in the folder, including data.zip itself
                            // and files left by earlier extractions.
                            String[] resName = baiduFile.list();
                            for (int i = 0; i < resName.length; i++) {
                                Log.i(TAG, "解压资源: " + resName[i].toString());
                            }
                        }
                    });
                    zipExtractorTask.execute();

                    isDownloadResource = false;
                }
            }).start();
        } catch (Exception e) {
            // Only exceptions thrown before the thread starts reach this block. Exceptions inside
            // run() are not caught here.
            e.printStackTrace();
            isDownloadResource = false;
        }
    }

    /**
     * Downloads native libraries for the device's primary ABI. The archive name is the ABI string
     * plus .zip; for example, an ABI of armeabi-v7a gives armeabi-v7a.zip. If that zip already
     * exists the method returns without doing anything, so the kept archive marks the work as
     * done. After extraction, the listener copies the .so files into the private libs directory
     * and loads four named libraries from there.
     */
    public void downloadBaiduSoZip(Context context) {
        // Build.CPU_ABI gives only the first ABI the device reports.
        final String abi = android.os.Build.CPU_ABI;
        final String filename = abi + ".zip";
        final String path = context.getFilesDir().getAbsolutePath() + "/baidu";
        final File baiduFile = new File(path);
        if (!baiduFile.exists()) {
            baiduFile.mkdirs();
        }
        Log.e(TAG, abi + "," + filename + "," + path);
        Log.e(TAG + "filename", path + "/" + filename);

        File existFlagFile = new File(path + "/" + filename);
        if (existFlagFile.exists()) {
            return;
        }
        final String httpurl = "https://downloads.example/baiduresource/" + filename;
        Log.e(TAG, "下载地址:" + httpurl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On failure the thread just ends: nothing is retried and no state is changed.
                if (downLoadFile(httpurl, path, filename) == null) {
                    return;
                }
                Log.e(TAG + "解压前filename", path + "/" + filename);
                ZipExtractorTask zipExtractorTask = new ZipExtractorTask(path + "/" + filename, path, context, true, new ZipExtractorTask.ZipOverListener() {
                    @Override
                    public void zipOver() {
                        String[] resName = baiduFile.list();
                        // getDir creates the private libs directory when it is missing and returns
                        // it.
                        File destinationDir = context.getDir("libs", Context.MODE_PRIVATE);
                        for (int i = 0; i < resName.length; i++) {
                            // Each time a .so name turns up, copy scans the whole resource folder
                            // and copies every file whose name contains .so. It logs 0 when all
                            // copies succeed and -1 otherwise.
                            if (resName[i].toString().endsWith(".so")) {
                                Log.e("拷贝结果", String.valueOf(copy(path, destinationDir.getAbsolutePath())));
                            }
                            Log.i(TAG, "解压资源: " + resName[i].toString());
                        }
                        // Lists the libs directory after copying. Each short library name is
                        // replaced by the absolute path of a file whose path contains it. If
                        // several files match, the last one in the listing wins; if none matches,
                        // the short name stays as it is.
                        File[] preSoFiles = context.getApplicationContext().getDir("libs", Context.MODE_PRIVATE).listFiles();
                        String strDecoderSoPath = "libBDSpeechDecoder_V1.so";
                        String strGncustlSoPath = "libgnustl_shared.so";
                        String strBDSoPath = "libbdtts.so";
                        String strETSoPath = "libbd_etts.so";
                        for (int i = 0; i < preSoFiles.length; i++) {
                            if (preSoFiles[i].getAbsolutePath().contains(strDecoderSoPath)) {
                                strDecoderSoPath = preSoFiles[i].getAbsolutePath();
                                Log.e("Decoder文件绝度路径", strDecoderSoPath);
                            }
                            if (preSoFiles[i].getAbsolutePath().contains(strGncustlSoPath)) {
                                strGncustlSoPath = preSoFiles[i].getAbsolutePath();
                                Log.e("libgnustl_shared文件绝度路径", strGncustlSoPath);
                            }
                            if (preSoFiles[i].getAbsolutePath().contains(strBDSoPath)) {
                                strBDSoPath = preSoFiles[i].getAbsolutePath();
                                Log.e("libbdtts文件绝度路径", strBDSoPath);
                            }
                            if (preSoFiles[i].getAbsolutePath().contains(strETSoPath)) {
                                strETSoPath = preSoFiles[i].getAbsolutePath();
                                Log.e("libbd_etts文件绝度路径", strETSoPath);
                            }
                        }
                        File fileDecoderSoPath = new File(strDecoderSoPath);
                        File fileGncustlSoPath = new File(strGncustlSoPath);
                        File fileBDSoPath = new File(strBDSoPath);
                        File fileETSoPath = new File(strETSoPath);
                        // System.load accepts only absolute paths, so a library whose path was not
                        // found above makes it throw UnsatisfiedLinkError. The libraries load in
                        // the order listed.
                        System.load(strDecoderSoPath);
                        System.load(strGncustlSoPath);
                        System.load(strBDSoPath);
                        System.load(strETSoPath);
                        Log.e("加载成功", "hehe");
                    }
                });
                zipExtractorTask.execute();
            }
        }).start();
    }

     /**
      * Downloads httpUrl into path/fileName and returns that file. If the file already exists, it
      * is returned at once with no network access. Returns null for a malformed URL, an HTTP
      * status of 400 or more, or an IOException. The folder at path must already exist.
      */
     public static File downLoadFile(String httpUrl, String path, String fileName){
        Log.e("baidu" + "download下载中", path + "/" + fileName);
        File flagFile = new File(path + "/" + fileName);
        if (flagFile.exists()) {
            return flagFile;
        } else {
            URL url;
            try {
                url = new URL(httpUrl);
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                // Set only after the whole body has been written. The finally block uses it to
                // tell a finished download from a partial one and deletes the partial file.
                boolean complete = false;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    // 打开连接
                    is = conn.getInputStream();
                    fos = new FileOutputStream(flagFile);
                    byte[] buffer = new byte[256];
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    if (responseCode >= 400) {
                        Log.e(TAG, "download failed: " + responseCode);
                        return null;
                    }
                    // Copies the body 256 bytes at a time until read reports end of stream (-1).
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
                    complete = true;
                    return flagFile;
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + httpUrl, e);
                } finally {
                    // Runs on every exit path. closeQuietly ignores IOException, so closing again
                    // after the explicit closes on success cannot throw one.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (!complete) {
                        flagFile.delete();
                    }
                }
            } catch (MalformedURLException e1) {
            }
            // Reached after a malformed URL or an IOException.
            return null;
        }
    }


    /**
     * Copies files whose names contain .so from the fromFile folder into toFile, creating toFile
     * if needed, and recurses into subdirectories. Returns -1 if fromFile does not exist, or when
     * a file copy at this level fails, which stops the walk at that file; otherwise it returns 0.
     * Results of the recursive calls are not checked.
     */
    public static int copy(String fromFile, String toFile) {
        //要复制的文件目录
        File[] currentFiles;
        File root = new File(fromFile);
        //如同判断SD卡是否存在或者文件是否存在
        //如果不存在则 return出去
        if (!root.exists()) {
            return -1;
        }
        //如果存在则获取当前目录下的全部文件 填充数组
        currentFiles = root.listFiles();

        //目标目录
        File targetDir = new File(toFile);
        //创建目录
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        //遍历要复制该目录下的全部文件
        for (int i = 0; i < currentFiles.length; i++) {
            if (currentFiles[i].isDirectory())//如果当前项为子目录 进行递归
            {
                copy(currentFiles[i].getPath() + "/", toFile + currentFiles[i].getName() + "/");

            } else//如果当前项为文件则进行文件拷贝
            {
                // The test is contains, not endsWith, so a name such as libx.so.1 is copied too.
                if (currentFiles[i].getName().contains(".so")) {
                    if (copySdcardFile(currentFiles[i].getPath(), toFile + File.separator + currentFiles[i].getName()) != 0) {
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    //文件拷贝
    //要复制的目录下的所有非子目录(文件夹)文件拷贝
    public static int copySdcardFile(String fromFile, String toFile) {
        // Reads the whole source into memory and then writes it in a single call, so memory use
        // grows with the file size. Returns 0 on success. Any exception, such as a missing source
        // or a target that cannot be written, gives -1.
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int read;
            byte[] buff = new byte[1024];
            while ((read = in.read(buff)) != -1) {
                baos.write(buff, 0, read);
            }
            // 将内存中的数据一次性写出
            out.write(baos.toByteArray());
            // 关闭内存流
            baos.close();

            out.close();
            in.close();
            return 0;
        } catch (Exception ex) {
            return -1;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Closes c when it is not null and swallows any IOException, so cleanup in a finally block
     * does not replace the earlier result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
