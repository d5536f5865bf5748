/*
 * Describes one prompt entry: a book's image, category and intro, plus a button's image, type and
 * url.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A book or button of a task prompt.
 */
public class TaskPromptEntity {

    private String b_img;
    private String b_catename;
    private String b_intro;
    private String button_client_img;
    /**
     * An int that defaults to 0 when absent. Callers pick the button's behavior by comparing
     * against it.
     */
    private int button_type;
    private String button_url;

    public String getB_img() {
        return b_img;
    }

    public String getB_catename() {
        return b_catename;
    }

    public String getB_intro() {
        return b_intro;
    }

    public String getButton_client_img() {
        return button_client_img;
    }

    public int getButton_type() {
        return button_type;
    }

    public String getButton_url() {
        return button_url;
    }
}
