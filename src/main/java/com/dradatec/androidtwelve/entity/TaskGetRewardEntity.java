package com.dradatec.androidtwelve.entity;

/**
 * Reply of taskgetreward. The view ignores it; nothing reads a field yet.
 */
public class TaskGetRewardEntity {
}
