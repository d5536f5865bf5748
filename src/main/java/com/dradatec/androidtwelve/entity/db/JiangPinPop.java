/*
 * Holds one JiangPinPop record as a mutable bean of five fields, with plain getters and setters
 * and no checks.
 */
package com.dradatec.androidtwelve.entity.db;

public class JiangPinPop {
    private Long id;
    private String number;
    /**
     * share_times and pop_times are primitive ints that start at 0 and are never incremented or
     * bounded here; a caller sets each new count through the setters.
     */
    private int share_times;
    private int pop_times;
    /**
     * day is kept as a String, so no date parsing or format check happens.
     */
    private String day;

    public JiangPinPop(Long id, String number, int share_times, int pop_times, String day) {
        this.id = id;
        this.number = number;
        this.share_times = share_times;
        this.pop_times = pop_times;
        this.day = day;
    }

    public JiangPinPop() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getShare_times() {
        return share_times;
    }

    public void setShare_times(int share_times) {
        this.share_times = share_times;
    }

    public int getPop_times() {
        return pop_times;
    }

    public void setPop_times(int pop_times) {
        this.pop_times = pop_times;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
