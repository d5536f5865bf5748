package com.dradatec.androidtwelve.event;

import com.dradatec.androidtwelve.entity.FirstBuyDialogEntity;

/**
 * Events posted through RxBus and EventBus. Subscribers listen by class, so most events carry no
 * data; the others carry what their receivers read.
 */
public class Event {

    /** A comment of the book detail page was liked. */
    public static class BookDetailZanSuccess {
    }

    /** The book store's ad has loaded. */
    public static class BookStoreLoadAdSuccess {
    }

    /** A comment was sent. */
    public static class CommentSuccess {
    }

    /** A book download (and unpacking) has finished. */
    public static class DownloadSucess {
        private String bid;
        private String bookName;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }
    }

    /** The first-purchase offer to show. */
    public static class FisrtBuy {
        private FirstBuyDialogEntity firstBuyDialogEntity;

        public FirstBuyDialogEntity getFirstBuyDialogEntity() {
            return firstBuyDialogEntity;
        }

        public void setFirstBuyDialogEntity(FirstBuyDialogEntity firstBuyDialogEntity) {
            this.firstBuyDialogEntity = firstBuyDialogEntity;
        }
    }

    /** The reader's shelf switch (ReadSettingManager SHUJIA) changed. */
    public static class Guanbi {
    }

    /** The reader's liked categories changed. */
    public static class LikeChange {
        private String string;

        public void setString(String string) {
            this.string = string;
        }
    }

    /** Title text sent by a web page. */
    public static class OrderTitle {
        public String str;
    }

    /** A payment went through. */
    public static class PaySuccess {
    }

    /** Every web page refreshes its data. */
    public static class RefreshAllWeb {
    }

    /** The reader's selected categories were stored. */
    public static class RefreshNeizhi {
    }

    /** A new offline web package is in place. */
    public static class RefreshOfflineWeb {
    }

    /** A share has finished. */
    public static class ShareDone {
    }

    /** A share succeeded, on the named channel. */
    public static class ShareSuccess {
        private String type;

        public void setType(String type) {
            this.type = type;
        }
    }

    /** The shelf leaves its edit mode. */
    public static class ShelfDissmiss {
    }

    /** The reader switched between the boys' and girls' channel. */
    public static class Switch {
        private String string;

        public void setString(String string) {
            this.string = string;
        }
    }

    /** The web screen closes. */
    public static class WebFinish {
    }

    /** A web page finished loading. */
    public static class WebLoadSuccess {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The web pages reload. */
    public static class WebRefesh {
    }

    /** A web fragment (by id) is asked to send its data to the page under url. */
    public static class WebUploadData {
        private int id;
        private String url;

        public void setId(int id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** Ads are switched off (ad-free user) or a full-screen ad is done. */
    public static class closeAdView {
    }

    /** The bottom tabs are covered and blocked. */
    public static class coverTab {
    }

    /** The bottom tabs are uncovered. */
    public static class disCoverTab {
    }

    /** The pull-to-refresh of the page whose url contains url ends. */
    public static class endRefresh {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** A share starts. */
    public static class goShare {
    }

    /** A book is added to the favourites. */
    public static class insertCollect {
        private final String bid;

        public insertCollect(String bid) {
            this.bid = bid;
        }
    }

    /** A web page starts a drag: paging is locked. */
    public static class move {
    }

    /** The drag ended: paging is free again. */
    public static class moveEnd {
    }

    /** Ads are switched on (not an ad-free user). */
    public static class openAdView {
    }

    /** A guide was closed; currentNums counts the guides shown. */
    public static class showDialogView {
        private int currentNums;

        public void setCurrentNums(int currentNums) {
            this.currentNums = currentNums;
        }
    }

    /** The comment list reloads. */
    public static class updateComment {
    }

    /** The avatar picker opens. */
    public static class uploadIcon {
    }
}
