package com.dradatec.androidtwelve.entity.db;

/**
 * Display settings of one popup type: its title, its cycle in seconds and the time it was last shown,
 * as Unix seconds in text. One row per type.
 */
public class PopWindow {
    private Long id;
    private String type;
    private String title;
    private int cycle;
    private String lasttime;

    public PopWindow(Long id, String type, String title, int cycle, String lasttime) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.cycle = cycle;
        this.lasttime = lasttime;
    }

    public PopWindow() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
