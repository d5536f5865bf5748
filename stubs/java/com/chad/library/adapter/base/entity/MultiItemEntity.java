package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: an item that tells
 * BaseMultiItemQuickAdapter which of its registered layouts it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
