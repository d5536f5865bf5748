/*
 * Declares only a private name field, with no methods to read or write it.
 */
package com.dradatec.androidtwelve.entity;

public class ReaderRecommend {
    private String name;
}
