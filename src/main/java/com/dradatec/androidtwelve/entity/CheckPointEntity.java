package com.dradatec.androidtwelve.entity;

/**
 * 当前章，中间记录器
 */
public class CheckPointEntity {

    /**
     * 当前章节的下标
     */
    public int checkPoint;
}
