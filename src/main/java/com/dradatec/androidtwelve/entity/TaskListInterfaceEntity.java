/*
 * Holds the task list reply: a status and the task groups, in the order they were filled.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Reply of taskclientgetall.
 */
public class TaskListInterfaceEntity {

    private int status;
    private List<TaskGroupEntity> data;

    public int getStatus() {
        return status;
    }

    public List<TaskGroupEntity> getData() {
        return data;
    }
}
