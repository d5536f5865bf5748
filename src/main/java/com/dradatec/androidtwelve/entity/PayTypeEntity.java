/*
 * Describes one payment method: its title, logo, a third value and a selection flag.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A way to pay (HSPayInfoEntity.pay_sort).
 */
public class PayTypeEntity {

    private String title;
    private String logo;
    private String third;
    /**
     * The only mutable field. It starts false and marks the method the user picked.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getThird() {
        return third;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
