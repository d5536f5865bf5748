/*
 * Describes a menu group with the same five string item fields as PersonMenuEntity, plus a list of
 * PersonMenuEntity children under sub.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

public class PersonMenuGroupEntity {

    String item_icon;
    String item_id;
    String item_target;
    String item_title;
    String item_type;
    /**
     * sub stays null until setSub is called, and the list is stored and returned as given, so
     * callers share it and must guard for null.
     */
    List<PersonMenuEntity> sub;

    public String getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_target() {
        return item_target;
    }

    public void setItem_target(String item_target) {
        this.item_target = item_target;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public List<PersonMenuEntity> getSub() {
        return sub;
    }

    public void setSub(List<PersonMenuEntity> sub) {
        this.sub = sub;
    }
}
