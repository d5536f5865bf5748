/*
 * Checks whether a chapter's cache file BOOK_FILE_DIR/bookId/chapterId.sht exists on disk, logging
 * the result.
 */
package com.dradatec.androidtwelve.ui.widght.page;

import android.util.Log;

import com.dradatec.androidtwelve.base.Constant;

import java.io.File;

/**
 * 书籍管理类，用于管理所有已下载的书籍
 */
public class BookManager {

    public static boolean isChapterCached(String bookId, String chapterId) {
        File file = new File(Constant.BOOK_FILE_DIR +  "/" + bookId+ "/" + chapterId+ ".sht" );
        Log.e(Constant.BOOK_FILE_DIR +  "/" + bookId+ "/" + chapterId+ ".sht this file is existes", file.exists()+"");
        // Only existence is tested, so an empty file still counts as cached.
        return file.exists() ;
    }

}
