/*
 * Wraps the list of gifts on offer, each with an id, a name, an image, a price and an integral
 * value.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Gifts a reader can give (clientGetDaShangPrize).
 */
public class DaShangPrice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String realimg;
        /**
         * The price is an int, so it can be used in arithmetic directly, while integral stays a
         * string and has to be parsed before use.
         */
        private int price;
        private String integral;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRealimg() {
            return realimg;
        }

        public int getPrice() {
            return price;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
