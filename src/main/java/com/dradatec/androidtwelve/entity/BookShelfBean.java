/*
 * Pairs a stored BookShelf record with extra per-item state: an info string, a parent id, upload
 * and update flags, a recommend marker and an optional recommendation entry. Every accessor stores
 * or returns the value as given, with no checks, so null is kept like any other value.
 */
package com.dradatec.androidtwelve.entity;

import com.dradatec.androidtwelve.entity.db.BookShelf;

public class BookShelfBean  {

    private BookShelf bookShelf;

    private String bookInfo;
    /**
     * With these defaults a new bean sits at parent 0 and is marked as needing upload but not
     * update until a setter changes them.
     */
    private int parentId = 0;
    private boolean needupload = true;
    private boolean needupdate = false;
    private String isrecommend;
    private BookShelfRecommendEntity.DataBean mRecommendEntity;

    public BookShelfRecommendEntity.DataBean getRecommendEntity() {
        return mRecommendEntity;
    }

    public void setRecommendEntity(BookShelfRecommendEntity.DataBean recommendEntity) {
        mRecommendEntity = recommendEntity;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public BookShelf getBookShelf() {
        return bookShelf;
    }

    public void setBookShelf(BookShelf bookShelf) {
        this.bookShelf = bookShelf;
    }

    /**
     * Leaves bookShelf null, while the other constructor sets only that field, so both start with
     * the defaults above.
     */
    public BookShelfBean() {
    }

    public BookShelfBean(BookShelf bookShelf) {
        this.bookShelf = bookShelf;
    }

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isNeedupload() {
        return needupload;
    }

    public void setNeedupload(boolean needupload) {
        this.needupload = needupload;
    }

    public boolean isNeedupdate() {
        return needupdate;
    }

    public void setNeedupdate(boolean needupdate) {
        this.needupdate = needupdate;
    }

    /**
     * The text covers parentId, the two flags and bookInfo only; the shelf record and the
     * recommendation fields never appear in it.
     */
    @Override
    public String toString() {
        return "BookShelfBean{" +
                "adView=" +
                ", parentId=" + parentId +
                ", needupload=" + needupload +
                ", needupdate=" + needupdate +
                ", bookInfo='" + bookInfo + '\'' +
                '}';
    }
}
