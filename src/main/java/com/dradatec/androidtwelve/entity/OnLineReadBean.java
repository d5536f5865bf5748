/*
 * Holds one book's descriptive fields, all as strings, through getters and setters that store and
 * return values as given. It carries the same field names as LocalBookEntityJson, with two
 * differences. ChapterCount is a String rather than an int, and the VIP flag is IsVipBook instead
 * of isVip. No conversion between the two classes exists here.
 */
package com.dradatec.androidtwelve.entity;

public class OnLineReadBean {
    private String SiteBookID;
    private String Name;
    /**
     * Information is returned raw, with none of the markup stripping that
     * LocalBookEntityJson.getInfo performs.
     */
    private String Information;
    private String Author;
    private String CategoryID;
    private String IsFinished;
    private String ImageUrl;
    /**
     * Because ChapterCount is a String, counts must be parsed, and a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String ChapterCount;
    private String DftCover;
    private String Source;
    private String IsVipBook;
    private String CategoryName;

    public String getDftCover() {
        return DftCover;
    }

    public void setDftCover(String dftCover) {
        DftCover = dftCover;
    }


    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getSiteBookID() {
        return SiteBookID;
    }

    public void setSiteBookID(String SiteBookID) {
        this.SiteBookID = SiteBookID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getInformation() {
        return Information;
    }

    public void setInformation(String Information) {
        this.Information = Information;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    public String getIsFinished() {
        return IsFinished;
    }

    public void setIsFinished(String IsFinished) {
        this.IsFinished = IsFinished;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getChapterCount() {
        return ChapterCount;
    }

    public void setChapterCount(String chapterCount) {
        ChapterCount = chapterCount;
    }

    public String getIsVipBook() {
        return IsVipBook;
    }

    public void setIsVipBook(String isVipBook) {
        IsVipBook = isVipBook;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
