package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Recent gifts to a book, one line each (clientGetBookDaShang).
 */
public class GetBookDashang {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
