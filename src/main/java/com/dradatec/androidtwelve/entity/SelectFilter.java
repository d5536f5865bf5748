package com.dradatec.androidtwelve.entity;

/**
 * A search filter chip: a category (with its classid) or a plain title such as a word-count or
 * completion choice.
 */
public class SelectFilter {

    private boolean select;
    private int classid;
    private String title;

    public SelectFilter(boolean select, String title) {
        this.select = select;
        this.title = title;
    }

    public SelectFilter(boolean select, int classid, String title) {
        this.select = select;
        this.classid = classid;
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getClassid() {
        return classid;
    }

    public String getTitle() {
        return title;
    }
}
