/*
 * Holds one selectable reading category as an id, a title and a selection flag that the user's
 * choice can toggle.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A reading category offered on first launch (queryCategoryDataInNetNew).
 */
public class BookSelectBean {

    private String id;
    private String title;
    /**
     * Starts false and is the only mutable field, so it tracks the user's choice locally.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
