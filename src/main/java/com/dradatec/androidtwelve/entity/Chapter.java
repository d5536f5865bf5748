/*
 * Describes one chapter: its name, its own, category and book ids, the ids of the chapters before
 * and after it, a category name and an order flag. Every value except IsOrder is a String, and
 * accessors pass values through unchanged, so unset fields read as null and IsOrder as 0.
 */
package com.dradatec.androidtwelve.entity;

public class Chapter {

    private String ChapterName;
    private String Chapter_ID;
    private String Category_ID;
    private String IsVipChapter;
    private String BookID;
    /**
     * Neighbouring chapters are linked only by these String ids, not by object references, so
     * stepping to the previous or next chapter means looking the id up elsewhere.
     */
    private String PreviousChapterId;
    private String NextChapterId;
    private String ChapterCategoryName;
    /**
     * The only int field here; ChapterEntity keeps Chapter_ID, Category_ID, BookID and
     * IsVipChapter as ints, so copying between the two types needs parsing.
     */
    private int IsOrder;

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String ChapterName) {
        this.ChapterName = ChapterName;
    }

    public String getChapter_ID() {
        return Chapter_ID;
    }

    public void setChapter_ID(String Chapter_ID) {
        this.Chapter_ID = Chapter_ID;
    }

    public String getCategory_ID() {
        return Category_ID;
    }

    public void setCategory_ID(String Category_ID) {
        this.Category_ID = Category_ID;
    }

    public String getIsVipChapter() {
        return IsVipChapter;
    }

    public void setIsVipChapter(String IsVipChapter) {
        this.IsVipChapter = IsVipChapter;
    }

    public String getBookID() {
        return BookID;
    }

    public void setBookID(String BookID) {
        this.BookID = BookID;
    }

    public String getPreviousChapterId() {
        return PreviousChapterId;
    }

    public void setPreviousChapterId(String PreviousChapterId) {
        this.PreviousChapterId = PreviousChapterId;
    }

    public String getNextChapterId() {
        return NextChapterId;
    }

    public void setNextChapterId(String NextChapterId) {
        this.NextChapterId = NextChapterId;
    }

    public String getChapterCategoryName() {
        return ChapterCategoryName;
    }

    public void setChapterCategoryName(String ChapterCategoryName) {
        this.ChapterCategoryName = ChapterCategoryName;
    }

    public int getIsOrder() {
        return IsOrder;
    }

    public void setIsOrder(int IsOrder) {
        this.IsOrder = IsOrder;
    }
}
