package com.dradatec.androidtwelve.entity.db;

/**
 * How many reward videos were played on one day; date is the day as yyyyMMdd and the key.
 */
public class VideNumberEntity {
    private String date;
    private int number;

    public VideNumberEntity(String date, int number) {
        this.date = date;
        this.number = number;
    }

    public VideNumberEntity() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
