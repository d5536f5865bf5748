/*
 * Wraps one content entry with a title and a fixed item type, so that a multi-type list adapter
 * from the BaseRecyclerViewAdapterHelper library can pick a layout per row through getItemType.
 */
package com.dradatec.androidtwelve.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    public static final int FIND = 1;
    public static final int AD = 2;

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    private int itemType;

    /**
     * The type is set only here, and the constructor accepts any int, not just FIND or AD.
     */
    public MultipleItem(int type) {
        this.itemType = type;
    }


    private FlowBooksEntity.DataBean.ContentBean data;

    public void setData(FlowBooksEntity.DataBean.ContentBean data) {
        this.data = data;
    }

    public FlowBooksEntity.DataBean.ContentBean getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
