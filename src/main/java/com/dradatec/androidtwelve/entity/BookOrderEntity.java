/*
 * Holds the figures for an order of chapters: the chapter count, money needed and held, discount
 * settings, free-chapter and download counts, and several flags. It only stores values; nothing
 * computes isInsufficient from the money fields or checks any field against another. Some boolean
 * fields have two getter or setter names that read and write the same field.
 */
package com.dradatec.androidtwelve.entity;

public class BookOrderEntity {

    private int chaptercount;
    private int need_total_money;
    private int user_money;
    private int user_egold;
    /**
     * Reached by two pairs, isIsInsufficient/setIsInsufficient and isInsufficient/setInsufficient;
     * both touch this one field, so a value set through either is seen by both getters.
     */
    private boolean isInsufficient;
    /**
     * Has two getters, isIs_buyall_discount and is_buyall_discount, that return this same field,
     * and only one setter.
     */
    private boolean is_buyall_discount;
    private int buyall_discount_set;
    private String title;
    /**
     * Likewise reached by both isIsFree/setIsFree and isFree/setFree, all on this one field.
     */
    private boolean isFree;
    private int free_chapter_count;
    private int is_vip;
    /**
     * need_pay and need_downloadtimes have getters but no setters, so through this class's methods
     * they stay false and 0; only a direct write to the field changes them.
     */
    private boolean need_pay;
    private int need_downloadtimes;
    private int hasdownload;

    /**
     * Separate counters; nothing here keeps have_download_num at or below total_download_num.
     */
    private int total_download_num;
    private int have_download_num;

    public int getNeed_downloadtimes() {
        return need_downloadtimes;
    }

    public boolean isNeed_pay() {
        return need_pay;
    }

    public int getHasdownload() {
        return hasdownload;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    public int getChaptercount() {
        return chaptercount;
    }

    public void setChaptercount(int chaptercount) {
        this.chaptercount = chaptercount;
    }

    public int getNeed_total_money() {
        return need_total_money;
    }

    public void setNeed_total_money(int need_total_money) {
        this.need_total_money = need_total_money;
    }

    public int getUser_money() {
        return user_money;
    }

    public void setUser_money(int user_money) {
        this.user_money = user_money;
    }

    public int getUser_egold() {
        return user_egold;
    }

    public void setUser_egold(int user_egold) {
        this.user_egold = user_egold;
    }

    public boolean isIsInsufficient() {
        return isInsufficient;
    }

    public void setIsInsufficient(boolean isInsufficient) {
        this.isInsufficient = isInsufficient;
    }

    public boolean isIs_buyall_discount() {
        return is_buyall_discount;
    }

    public void setIs_buyall_discount(boolean is_buyall_discount) {
        this.is_buyall_discount = is_buyall_discount;
    }

    public int getBuyall_discount_set() {
        return buyall_discount_set;
    }

    public void setBuyall_discount_set(int buyall_discount_set) {
        this.buyall_discount_set = buyall_discount_set;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isInsufficient() {
        return isInsufficient;
    }

    public void setInsufficient(boolean insufficient) {
        isInsufficient = insufficient;
    }

    public boolean is_buyall_discount() {
        return is_buyall_discount;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getFree_chapter_count() {
        return free_chapter_count;
    }

    public void setFree_chapter_count(int free_chapter_count) {
        this.free_chapter_count = free_chapter_count;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getTotal_download_num() {
        return total_download_num;
    }

    public void setTotal_download_num(int total_download_num) {
        this.total_download_num = total_download_num;
    }

    public int getHave_download_num() {
        return have_download_num;
    }

    public void setHave_download_num(int have_download_num) {
        this.have_download_num = have_download_num;
    }

    @Override
    public String toString() {
        // Stops at isFree, so free_chapter_count, is_vip, need_pay and the download counters never
        // appear in the output.
        return "BookOrderEntity{" +
                "chaptercount=" + chaptercount +
                ", need_total_money=" + need_total_money +
                ", user_money=" + user_money +
                ", user_egold=" + user_egold +
                ", isInsufficient=" + isInsufficient +
                ", is_buyall_discount=" + is_buyall_discount +
                ", buyall_discount_set=" + buyall_discount_set +
                ", title='" + title + '\'' +
                ", isFree=" + isFree +
                '}';
    }
}
