package com.dradatec.androidtwelve.entity;

/**
 * Reply of getListOrderInfo. The shelf hands it to its view; nothing reads a field yet.
 */
public class BookListEntity {
}
