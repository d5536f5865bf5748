package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Author and book names matching a typed word (searchapi).
 */
public class Search {

    private List<String> authors;
    private List<String> books;

    public List<String> getAuthors() {
        return authors;
    }

    public List<String> getBooks() {
        return books;
    }
}
