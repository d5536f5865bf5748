/*
 * Mutable record with a nullable Long id, a day string and an int count; id stays null until the
 * row gets a key, and number starts at 0 with the empty constructor.
 */
package com.dradatec.androidtwelve.entity.db;

/**
 * How many popups were shown on one day. One row per day.
 */
public class PopwindowNumbers {
    private Long id;
    private String day;
    private int number;

    public PopwindowNumbers(Long id, String day, int number) {
        this.id = id;
        this.day = day;
        this.number = number;
    }

    public PopwindowNumbers() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
