/*
 * Holds one book's status values as flat private fields, each with a getter and setter that store
 * and return the value unchanged. Nothing is computed or validated here, so any field never set
 * keeps its Java default: 0 for ints, false for booleans and null for Strings.
 */
package com.dradatec.androidtwelve.entity;

public class BookStatus {

    private int bid;
    private String lastupdatetime;
    /**
     * Unlike lastreadchpid, which is an int, this chapter id is a String, so comparing the last
     * updated chapter with the last read one needs a conversion first.
     */
    private String lastupdatechpid;
    private String lastupdatechptitle;
    private String lzinfo;
    /**
     * The last read chapter is tracked by both id and order position; as ints, an unset value
     * reads as 0 rather than null.
     */
    private int lastreadchpid;
    private int lastreadchporder;
    private String lastreadchptitle;
    /**
     * Kept as a boolean, whereas isfav, isvip, iswholesale and end are ints; the setters for those
     * accept any int value, with no limit to 0 or 1.
     */
    private boolean isxiajia;
    private String publishstatus;
    private int redticket;
    private int viplevel;
    /**
     * ticketnum, charnum and total_comment are Strings while total_hit, total_fensi and
     * total_flower are ints, so numeric use of the String ones needs parsing and can fail on
     * non-numeric text.
     */
    private String ticketnum;
    private int iswholesale;
    private int end;
    private String booklevel;
    private String level;
    private String charnum;
    private int total_hit;
    private int isfav;
    private String total_comment;
    private int total_fensi;
    private int total_flower;
    /**
     * Each discount is a boolean switch plus an int amount (isDiscount with discount,
     * isBookDiscount with bookDiscount); nothing here links them, so an amount can be set while
     * its switch stays false.
     */
    private boolean isDiscount;
    private int discount;
    private boolean isFree;
    private boolean isBookDiscount;
    private int bookDiscount;
    /**
     * Stored alongside the book data in the same object; no code here ties status to message or to
     * any other field.
     */
    private int status;
    private String message;
    private String juheid;
    private String juheclassname;
    private int isvip;

    private boolean xianmian_set;

    /**
     * juheid and juheclassname are plain Strings kept exactly as set; nothing here relates them to
     * bid.
     */
    public String getJuheid() {
        return juheid;
    }

    public void setJuheid(String juheid) {
        this.juheid = juheid;
    }

    public String getJuheclassname() {
        return juheclassname;
    }

    public void setJuheclassname(String juheclassname) {
        this.juheclassname = juheclassname;
    }

    public int getTotal_flower() {
        return total_flower;
    }

    public void setTotal_flower(int total_flower) {
        this.total_flower = total_flower;
    }

    public int getIsfav() {
        return isfav;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getLastreadchpid() {
        return lastreadchpid;
    }

    public void setLastreadchpid(int lastreadchpid) {
        this.lastreadchpid = lastreadchpid;
    }

    public int getLastreadchporder() {
        return lastreadchporder;
    }

    public void setLastreadchporder(int lastreadchporder) {
        this.lastreadchporder = lastreadchporder;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public boolean isXianmian_set() {
        return xianmian_set;
    }

    public void setXianmian_set(boolean xianmian_set) {
        this.xianmian_set = xianmian_set;
    }

    /**
     * Boolean fields whose names already start with "is" get accessors named isIs..., because
     * boolean getters take the "is" prefix; renaming the field or the method changes the property
     * name that bean-based tools derive.
     */
    public boolean isIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public boolean isIsBookDiscount() {
        return isBookDiscount;
    }

    public void setIsBookDiscount(boolean isBookDiscount) {
        this.isBookDiscount = isBookDiscount;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getBookDiscount() {
        return bookDiscount;
    }

    public void setBookDiscount(int bookDiscount) {
        this.bookDiscount = bookDiscount;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public String getLastupdatechpid() {
        return lastupdatechpid;
    }

    public void setLastupdatechpid(String lastupdatechpid) {
        this.lastupdatechpid = lastupdatechpid;
    }

    public String getLastupdatechptitle() {
        return lastupdatechptitle;
    }

    public void setLastupdatechptitle(String lastupdatechptitle) {
        this.lastupdatechptitle = lastupdatechptitle;
    }

    public String getLzinfo() {
        return lzinfo;
    }

    public void setLzinfo(String lzinfo) {
        this.lzinfo = lzinfo;
    }

    public String getLastreadchptitle() {
        return lastreadchptitle;
    }

    public void setLastreadchptitle(String lastreadchptitle) {
        this.lastreadchptitle = lastreadchptitle;
    }

    public boolean isIsxiajia() {
        return isxiajia;
    }

    public void setIsxiajia(boolean isxiajia) {
        this.isxiajia = isxiajia;
    }

    public String getPublishstatus() {
        return publishstatus;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getTicketnum() {
        return ticketnum;
    }

    public void setTicketnum(String ticketnum) {
        this.ticketnum = ticketnum;
    }

    public int getTotal_fensi() {
        return total_fensi;
    }

    public void setTotal_fensi(int total_fensi) {
        this.total_fensi = total_fensi;
    }

    public int getTotal_hit() {
        return total_hit;
    }

    public void setTotal_hit(int total_hit) {
        this.total_hit = total_hit;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getCharnum() {
        return charnum;
    }

    public void setCharnum(String charnum) {
        this.charnum = charnum;
    }

    public int getIswholesale() {
        return iswholesale;
    }

    public void setIswholesale(int iswholesale) {
        this.iswholesale = iswholesale;
    }

    public int getRedticket() {
        return redticket;
    }

    public void setRedticket(int redticket) {
        this.redticket = redticket;
    }

    public String getBooklevel() {
        return booklevel;
    }

    public void setBooklevel(String booklevel) {
        this.booklevel = booklevel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
