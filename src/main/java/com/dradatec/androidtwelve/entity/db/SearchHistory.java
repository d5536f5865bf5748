/*
 * Mutable record whose six fields are all reference types, so any of them can be null, id included
 * until a key is given. tag_id, related_page and is_cartoon are kept as strings rather than
 * numbers or booleans, so compare them as text.
 */
package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

/**
 * One search history entry: a keyword, or a hot tag with its id, related page and cartoon flag,
 * and the time it was saved.
 */
public class SearchHistory {
    /**
     * Null until a key has been assigned.
     */
    private Long id;
    private String name;
    private String tag_id;
    private String related_page;
    private String is_cartoon;
    /**
     * Set by whoever builds the entry; nothing in this class fills it in automatically.
     */
    private Date insert_time;

    public SearchHistory(Long id, String name, String tag_id, String related_page, String is_cartoon, Date insert_time) {
        this.id = id;
        this.name = name;
        this.tag_id = tag_id;
        this.related_page = related_page;
        this.is_cartoon = is_cartoon;
        this.insert_time = insert_time;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getRelated_page() {
        return related_page;
    }

    public void setRelated_page(String related_page) {
        this.related_page = related_page;
    }

    public String getIs_cartoon() {
        return is_cartoon;
    }

    public void setIs_cartoon(String is_cartoon) {
        this.is_cartoon = is_cartoon;
    }

    public Date getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Date insert_time) {
        this.insert_time = insert_time;
    }
}
