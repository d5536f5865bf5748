package com.dradatec.androidtwelve.download.dbcontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;

/**
 * Keeps the download records (one row per user and task) in their own SQLite database, so that a
 * stopped task can go on from its byte count. Every DownLoader makes its own DataKeeper; they all
 * share the application's one open helper, so the writes of several worker threads go through one
 * connection.
 */
public class DataKeeper {
    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "downloadinfo";

    private static DownLoadDBHelper dbHelper;
    private static Context dbHelperContext;

    public DataKeeper(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (DataKeeper.class) {
            if (dbHelper == null || dbHelperContext != appContext) {
                dbHelper = new DownLoadDBHelper(appContext);
                dbHelperContext = appContext;
            }
        }
    }

    /**
     * Writes the record, replacing the one of the same user and task.
     */
    public void saveDownLoadInfo(SQLDownLoadInfo downloadInfo) {
        ContentValues values = new ContentValues();
        values.put("userID", downloadInfo.getUserID());
        values.put("taskID", downloadInfo.getTaskID());
        values.put("url", downloadInfo.getUrl());
        values.put("filePath", downloadInfo.getFilePath());
        values.put("fileName", downloadInfo.getFileName());
        values.put("bookName", downloadInfo.getBookName());
        values.put("fileSize", downloadInfo.getFileSize());
        values.put("downloadSize", downloadInfo.getDownloadSize());
        synchronized (DataKeeper.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int rows = db.update(TABLE, values, "userID = ? AND taskID = ?",
                    new String[]{downloadInfo.getUserID(), downloadInfo.getTaskID()});
            if (rows == 0) {
                db.insert(TABLE, null, values);
            }
        }
    }

    /**
     * The records of one user, in the order they were first saved.
     */
    public ArrayList<SQLDownLoadInfo> getUserDownLoadInfo(String userID) {
        ArrayList<SQLDownLoadInfo> list = new ArrayList<>();
        synchronized (DataKeeper.class) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(TABLE, null, "userID = ?", new String[]{userID}, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    SQLDownLoadInfo info = new SQLDownLoadInfo();
                    info.setUserID(cursor.getString(cursor.getColumnIndexOrThrow("userID")));
                    info.setTaskID(cursor.getString(cursor.getColumnIndexOrThrow("taskID")));
                    info.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                    info.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                    info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                    info.setBookName(cursor.getString(cursor.getColumnIndexOrThrow("bookName")));
                    info.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
                    info.setDownloadSize(cursor.getLong(cursor.getColumnIndexOrThrow("downloadSize")));
                    list.add(info);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    public void deleteDownLoadInfo(String userID, String taskID) {
        synchronized (DataKeeper.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(TABLE, "userID = ? AND taskID = ?", new String[]{userID, taskID});
        }
    }

    private static class DownLoadDBHelper extends SQLiteOpenHelper {

        DownLoadDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "userID TEXT NOT NULL, "
                    + "taskID TEXT NOT NULL, "
                    + "url TEXT, "
                    + "filePath TEXT, "
                    + "fileName TEXT, "
                    + "bookName TEXT, "
                    + "fileSize INTEGER, "
                    + "downloadSize INTEGER, "
                    + "UNIQUE (userID, taskID))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
