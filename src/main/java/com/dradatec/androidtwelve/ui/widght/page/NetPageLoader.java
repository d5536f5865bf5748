/*
 * Turns a chapter list into reading and download requests for a book read online. setmChapterList
 * finds the current chapter by ID, stores the list and calls refreshChapterList, which reports the
 * catalogue and opens the chapter if none is open. After each parse step the status picks a window
 * of positions around mCurChapterPos, and requestChapters hands only the uncached chapters in it
 * to the listener to fetch.
 */
package com.dradatec.androidtwelve.ui.widght.page;

import android.util.Log;

import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.Chapter;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.utils.ReadSettingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：小说阅读
 */
public class NetPageLoader extends PageLoader {
    private static final String TAG = "PageFactory";


    public NetPageLoader(PageView pageView, BookShelf collBook, String cover_img, String source) {
        super(pageView, collBook, cover_img, source);
    }

    /*
     * 转换需要的章节信息，下载时用来做校验使
     * */
    private List<ChapterEntity> convertTxtChapter(List<Chapter> bookChapters) {
        List<ChapterEntity> chapterList = new ArrayList<>(bookChapters.size());
        ChapterEntity chapter;
        for (Chapter chapterTemp : bookChapters) {
            chapter = new ChapterEntity();
            chapter.BookID = Integer.parseInt(chapterTemp.getBookID());
            chapter.ChapterName = chapterTemp.getChapterName();
            chapter.NextChapterId = chapterTemp.getNextChapterId();
            chapterList.add(chapter);
        }
        return chapterList;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setAuthor(String bookname) {
        this.author = bookname;
    }


    /*
    * 重置采下载的章节列表，并将其修正到可使用的状态
    *
    * */
    @Override
    public void refreshChapterList() {
        // Without a list there is nothing to announce or open, so the flags stay untouched.
        if (mChapterList == null) return;

        isChapterListPrepare = true;
        // 通知目录加载完成
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }

        // 如果章节尚未打开，则打开当前章节
        if (!isChapterOpen()) {
            openChapter();
        }
    }

    /*
    * 设置刚刚采集的需要下载的章节
    * */
    public void setmChapterList(List<ChapterEntity> mChapterList) {
        if (mChapterList != null) {
            // The whole list is scanned, so with duplicate IDs the last match wins; if no ID
            // matches, mCurChapterPos keeps its earlier value.
            for (int i = 0; i < mChapterList.size(); i++) {
                if (mCurChapterID== mChapterList.get(i).Chapter_ID) {
                    mCurChapterPos = i;
                }
            }
            mLastChapterPos = mCurChapterPos;

            // The list must be stored before refreshChapterList runs, because that method returns
            // early while mChapterList is null.
            this.mChapterList = mChapterList;

            Log.e("章节列表为","mCurChapterPos:"+mCurChapterPos+" mCurChapterID:"+mCurChapterID);
            refreshChapterList();
        }
    }

    /*
    * 获取章节的缓存文件，不存在时返回 null
    * */
    @Override
    protected File getChapterReader(ChapterEntity chapter) throws Exception {
        // Uses the same path rule as BookManager.isChapterCached, so a chapter reported as cached
        // is the file returned here.
        File file= new File(Constant.BOOK_FILE_DIR +  "/"+mCollBook.getBookid()+"/"  + chapter.Chapter_ID+ ".sht");
        if(!file.exists()){
            return null;
        }
        Log.e("文件大小",""+file.length());
        return file;
    }

    @Override
    protected boolean hasChapterData(ChapterEntity chapter) {
        return BookManager.isChapterCached(mCollBook.getBookid() + "", chapter.Chapter_ID + "");
    }

    /*
    * 向前翻页
    * */
    @Override
    boolean parsePrevChapter() {
        // Calling super first lets mStatus reflect the parse just done; a finished parse preloads
        // earlier chapters, a loading one fetches around the current chapter.
        boolean isRight = super.parsePrevChapter();
        // 状态 2：预加载前面章节；状态 1：加载当前章节
        if (mStatus == STATUS_FINISH) {
            loadPrevChapter();
        } else if (mStatus == STATUS_LOADING) {
            loadCurrentChapter();
        }
        return isRight;
    }

    /*
    * 当前分页
    * */
    @Override
    public boolean parseCurChapter() {
        boolean isRight = super.parseCurChapter();
        // Only a still-loading status needs a fetch here.
        if (mStatus == STATUS_LOADING) {
            Log.e("装载当前页面","装载当前页面");
            loadCurrentChapter();
        }
        return isRight;
    }

    /*
    * 向后翻页
    * */
    @Override
    boolean parseNextChapter() {
        boolean isRight = super.parseNextChapter();

        // A finished parse preloads the chapters after this one, a loading one fetches around the
        // current chapter.
        if (mStatus == STATUS_FINISH) {
            loadNextChapter();
        } else if (mStatus == STATUS_LOADING) {
            loadCurrentChapter();
        }

        return isRight;
    }

    /*
    * 加载前一章节
    * */
    private void loadPrevChapter() {
        if (mPageChangeListener != null) {
            int end = mCurChapterPos;
            // Covers up to two chapters before the current one plus itself: at position 1 begin
            // becomes -1 and is clamped to 0, requesting 0..1.
            int begin = end - 2;
            if (begin < 0) {
                begin = 0;
            }
            requestChapters(begin, end);
        }
    }

    /*
    * 加载现在章节
    * */
    private void loadCurrentChapter() {
        if (mPageChangeListener != null) {

            // The window runs from one before the current chapter to getAutoDownLoadCount after
            // it, clipped to the last index: position 5, count 3 and list size 7 give end 8
            // clipped to 6, and begin 4.
            int end = mCurChapterPos;
            int count = ReadSettingManager.getInstance().getAutoDownLoadCount();
            end += count;
            if (end >= mChapterList.size()) {
                end = mChapterList.size() - 1;
            }
            int begin = mCurChapterPos;
            if(begin!=0){
                begin = begin - 1;
                if (begin < 0) {
                    begin = 0;
                }
            }


            Log.e("获取章节2","go getChapter");
            requestChapters(begin, end);
        }
    }

    /*
    * 加载下一章节
    * */
    private void loadNextChapter() {
        if (mPageChangeListener != null) {

            //提示加载下一章
            int begin = mCurChapterPos + 1;

            //预加载后面章节
            int end = begin;
            // Requests getAutoDownLoadCount chapters beyond the next one: position 5 and count 3
            // give begin 6 and end 9, then clipped to size - 1.
            int count = ReadSettingManager.getInstance().getAutoDownLoadCount();
            // 预加载下一节数
            end += count;
            Log.e("与加载",""+(end-begin));
            //如果不是最后一章
            if (begin >= mChapterList.size()) {
                // A begin past the end means the current chapter is the last one, so nothing is
                // requested.
                return;
            }

            if (end >= mChapterList.size()) {
                end = mChapterList.size() - 1;
            }
            requestChapters(begin, end);
        }
    }

    /*
    * 提前将下载内容查询好告诉Activity需要下载的章节信息
    * */
    private void requestChapters(int begin, int end) {
        // 可能出现上一章没有章节的情况。
        if (begin < 0) {
            begin = 0;
        }

        // 如果没有达到最大值。
        if (end >= mChapterList.size()) {
            end = mChapterList.size() - 1;
        }

        List<ChapterEntity> requestChapters = new ArrayList<>();
        ChapterEntity chapter;
        // The range is inclusive at both ends, and chapters whose cache file already exists are
        // skipped.
        for (int i = begin; i <= end; ++i) {
            chapter = mChapterList.get(i);
            if (!hasChapterData(chapter)) {
                requestChapters.add(chapter);
            }
        }

        // 如果需要下载
        if (!requestChapters.isEmpty()) {
            Log.e("获取章节","go getChapter");
            // The listener is asked to fetch only when at least one chapter in the range lacks a
            // cache file.
            mPageChangeListener.requestChapters(requestChapters);
        }
    }

    /*
    * 存储阅读记录
    * */
    @Override
    public void saveRecord() {
        super.saveRecord();
    }

    /*
    * 设置更多功能引起的弹窗
    * */
    @Override
    public void setMoreSet() {
        // Forwards the request straight to the page-change listener.
        mPageChangeListener.moreSet();
    }
}
