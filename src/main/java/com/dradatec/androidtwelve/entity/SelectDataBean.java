/*
 * Describes one row in a delete list: book id, name, size, download state, an unzip-complete flag
 * and a selection flag. Every field has a setter, so rows are built and toggled locally.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A row of the download manager's delete list.
 */
public class SelectDataBean {

    private int bookid;
    private String bookname;
    /**
     * A long, so sizes above the int range still sum exactly when adding up the selected rows.
     */
    private long fileSize;
    private int downstate;
    private boolean zipOver;
    /**
     * Starts false. Flipping it marks the row for the delete action.
     */
    private boolean is_selected;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownstate() {
        return downstate;
    }

    public void setDownstate(int downstate) {
        this.downstate = downstate;
    }

    public boolean isZipOver() {
        return zipOver;
    }

    public void setZipOver(boolean zipOver) {
        this.zipOver = zipOver;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
