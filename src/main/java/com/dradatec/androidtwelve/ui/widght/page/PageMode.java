package com.dradatec.androidtwelve.ui.widght.page;

/**
 * 整个页面的模式
 */
public enum PageMode {
    /**
     * Page turn modes. VOLUME turns pages with the volume keys.
     */
    SIMULATION,//仿真
    COVER,//覆盖
    SLIDE,//滑动
    NONE,//无
    SCROLL,//滚动
    VOLUME//音量键
}
