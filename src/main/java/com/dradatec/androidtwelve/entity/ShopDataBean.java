/*
 * Wraps a list of label strings, kept in the order they were filled.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Book-store flow labels (getShopData).
 */
public class ShopDataBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
