/*
 * Pairs display text and a type string with a select flag; unlike the reply holders beside it,
 * every field has a setter, so select can be changed after creation.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A speech voice the reader can pick.
 */
public class VoiceEntity {

    private String text;
    private String type;
    private boolean select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
