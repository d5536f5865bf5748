/*
 * Holds a task group's name, which a setter lets callers overwrite.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A group of tasks (taskclientgetall).
 */
public class TaskGroupEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
