/*
 * Holds two constants for an image cache: a size limit and a directory name.
 */
package com.dradatec.androidtwelve.glide;

public class GlideCatchConfig {

    //设置缓存文件的大小
    public static final int GLIDE_CATCH_SIZE = 150000000;

    //设置缓存文件的名称
    public static final String GLIDE_CARCH_DIR = "image_catch";

}
