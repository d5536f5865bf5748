package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

/**
 * Reading time added up for one day: the time and the date of the last addition.
 */
public class ReadTimeDb {
    private Long id;
    private Date date;
    private long time;

    public ReadTimeDb(Long id, Date date, long time) {
        this.id = id;
        this.date = date;
        this.time = time;
    }

    public ReadTimeDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
