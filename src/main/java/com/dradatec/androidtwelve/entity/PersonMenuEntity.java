/*
 * Describes one menu entry with string identifiers and labels, an int icon value and a red-point
 * flag, each read and written through plain accessors.
 */
package com.dradatec.androidtwelve.entity;

public class PersonMenuEntity {

    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly, bypassing the setters.
     */
    String item_icon;
    String item_id;
    String item_target;
    String item_title;
    String item_type;
    String item_subtitle;
    /**
     * isShowRedPoint defaults to false and is exposed as isShowRedPoint/setShowRedPoint.
     */
    boolean isShowRedPoint;

    @Override
    public String toString() {
        // The label printed for item_subtitle is item_subTitle, so searches of the output must use
        // that spelling.
        return "PersonMenuEntity{" +
                "item_icon='" + item_icon + '\'' +
                ", item_id='" + item_id + '\'' +
                ", item_target='" + item_target + '\'' +
                ", item_title='" + item_title + '\'' +
                ", item_type='" + item_type + '\'' +
                ", item_subTitle='" + item_subtitle + '\'' +
                ", isShowRedPoint=" + isShowRedPoint +
                ", leftIcon=" + leftIcon +
                '}';
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    /**
     * leftIcon is an int that defaults to 0 when unset.
     */
    int leftIcon;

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

    public String getItem_subtitle() {
        return item_subtitle;
    }

    public void setItem_subtitle(String item_subTitle) {
        this.item_subtitle = item_subTitle;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }
}
