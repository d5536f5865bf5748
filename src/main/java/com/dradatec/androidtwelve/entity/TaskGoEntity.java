/*
 * Holds a task prompt as a code, a title and a list of prompt entries, each an image, text and
 * button set.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * A task's prompt (taskgo, taskgetbook).
 */
public class TaskGoEntity {

    private String prompt_code;
    private String prompt_title;
    private List<TaskPromptEntity> prompt_data;

    public String getPrompt_code() {
        return prompt_code;
    }

    public String getPrompt_title() {
        return prompt_title;
    }

    public List<TaskPromptEntity> getPrompt_data() {
        return prompt_data;
    }
}
