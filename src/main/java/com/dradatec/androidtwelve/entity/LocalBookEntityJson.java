/*
 * Holds the descriptive fields of one book as strings, plus an int chapter count, with getters and
 * setters that store values as given. getInfo is the only method that transforms data: it turns
 * the Information markup into plain text, while getInformation returns the raw string.
 */
package com.dradatec.androidtwelve.entity;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class LocalBookEntityJson {

    private String SiteBookID;

    private String Name;

    /**
     * setInformation stores the markup unchanged, and getInfo converts it on every call, so
     * repeated calls repeat the parse.
     */
    private String Information;
    private String Author;
    private String CategoryID;
    private String IsFinished;
    /**
     * ChapterCount is an int that defaults to 0, unlike the String chapter count in
     * OnLineReadBean, so values moving between the two need conversion.
     */
    private int ChapterCount;
    private String ImageUrl;
    private String CategoryName;
    /**
     * isVip is a String, so any flag test must compare text.
     */
    private String isVip;
    private String Source;

    private String DftCover;

    public String getDftCover() {
        return DftCover;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setDftCover(String dftCover) {
        DftCover = dftCover;
    }

    /**
     * Plain-text form of Information. Null or empty input returns "". Anything else is parsed as
     * HTML with the markup dropped, so "<b>A</b> &amp; B" becomes "A & B".
     */
    public String getInfo() {
        if (TextUtils.isEmpty(Information)) {
            return "";
        }
        // Block elements such as paragraphs come through as line breaks, so the returned text can
        // contain or end with newline characters.
        Spanned spanned = Html.fromHtml(Information);
        return spanned.toString();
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

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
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

    public int getChapterCount() {
        return ChapterCount;
    }

    public void setChapterCount(int ChapterCount) {
        this.ChapterCount = ChapterCount;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

}
