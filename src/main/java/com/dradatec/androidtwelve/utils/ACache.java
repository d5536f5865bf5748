package com.dradatec.androidtwelve.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache of strings. Each key is one file in the cache directory (getCachaePath), named by the
 * MD5 of the key. The file starts with a line holding the time in milliseconds after which the value
 * is gone, or -1 for no limit; the value follows.
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";
    private static final String OFFLINE_DIR_NAME = "offline";
    private static final long NO_EXPIRY = -1;
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * One instance per cache directory, shared by all callers.
     */
    public static ACache get(Context context) {
        File dir = getCachaePath(context);
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * The cache directory in the app's cache storage; created when missing.
     */
    public static File getCachaePath(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Directory of the unpacked offline web packages, one sub-directory per version; created when
     * missing. It lies in the app's files storage, so clear() does not touch it.
     */
    public static File getOfflineDir() {
        File dir = new File(com.dradatec.androidtwelve.utils.net.Utils.getApp().getFilesDir(), OFFLINE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Kept until removed or cleared.
     */
    public void put(String key, String value) {
        write(key, value, NO_EXPIRY);
    }

    /**
     * @param saveTime lifetime in seconds
     */
    public void put(String key, String value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * The value, or null when it was never put, has expired or cannot be read. An expired entry's
     * file is deleted.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        String content = FileUtils.getFileOutputString(file.getPath());
        if (content == null) {
            return null;
        }
        int lineEnd = content.indexOf('\n');
        if (lineEnd < 0) {
            return null;
        }
        long expiry;
        try {
            expiry = Long.parseLong(content.substring(0, lineEnd));
        } catch (NumberFormatException e) {
            return null;
        }
        if (expiry != NO_EXPIRY && System.currentTimeMillis() >= expiry) {
            file.delete();
            return null;
        }
        return content.substring(lineEnd + 1);
    }

    /**
     * Deletes every cached entry.
     */
    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private synchronized void write(String key, String value, long expiry) {
        if (key == null || value == null) {
            return;
        }
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private File fileOf(String key) {
        return new File(mCacheDir, MD5.getMessageDigest(key.getBytes(StandardCharsets.UTF_8)));
    }
}
