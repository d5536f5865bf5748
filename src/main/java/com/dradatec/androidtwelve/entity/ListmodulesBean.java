/*
 * Models a response holding a status, a message, two integer timing values, a cache key and a list
 * of modules, where each module carries a list of content entries. The three levels nest as
 * ListmodulesBean, then DataBean, then ContentBean. Every value is read and written through plain
 * getters and setters, with no validation or derived state. Nothing is copied on get or set, so a
 * list passed to setData or setContent is shared with the caller, and later changes to it show
 * through the getter.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

public class ListmodulesBean {
    @Override
    public String toString() {
        // data is printed through each DataBean's own toString, so one call dumps the modules and
        // their content entries in a single string.
        return "ListmodulesBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", now_time=" + now_time +
                ", cache_remain_time=" + cache_remain_time +
                ", cachekey='" + cachekey + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * status defaults to 0 when never set, and nothing here checks it against particular values,
     * so callers decide what a value means.
     */
    private int status;
    private String message;
    /**
     * now_time and cache_remain_time are int, so they cannot hold values above Integer.MAX_VALUE
     * (2147483647), and this class implies no unit for either.
     */
    private int now_time;
    private int cache_remain_time;
    private String cachekey;
    /**
     * data stays null until setData is called, so callers must guard against null as well as
     * against an empty list.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }

    public int getCache_remain_time() {
        return cache_remain_time;
    }

    public void setCache_remain_time(int cache_remain_time) {
        this.cache_remain_time = cache_remain_time;
    }

    public String getCachekey() {
        return cachekey;
    }

    public void setCachekey(String cachekey) {
        this.cachekey = cachekey;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing ListmodulesBean instance.
     */
    public static class DataBean {

        @Override
        public String toString() {
            // The string leaves out remaintime, client_config, isAd and object, so it cannot be
            // used to inspect those fields.
            return "DataBean{" +
                    "m_id=" + m_id +
                    ", m_name='" + m_name + '\'' +
                    ", linkmore='" + linkmore + '\'' +
                    ", last_flushtime=" + last_flushtime +
                    ", content=" + content +
                    '}';
        }

        /**
         * remaintime is a long, unlike the int timing fields on the outer class, and it defaults
         * to 0.
         */
        private long remaintime;
        /**
         * client_config is typed Object rather than ClientConfig and has no setter in this class,
         * so a caller must check its runtime type before using it.
         */
        private Object client_config;

        public long getRemaintime() {
            return remaintime;
        }


        /**
         * isAd starts false on each new instance and changes only through setAd.
         */
        private boolean isAd = false;

        public Object getClient_config() {
            return client_config;
        }

        /**
         * The boolean property is exposed as isAd/setAd, following bean naming for booleans,
         * rather than as getIsAd.
         */
        public boolean isAd() {
            return isAd;
        }

        public void setAd(boolean ad) {
            isAd = ad;
        }

        private int m_id;
        private String m_name;
        private String linkmore;
        /**
         * last_flushtime is Object, so its runtime type depends on whatever fills it, and
         * getLast_flushtime returns it unchanged.
         */
        private Object last_flushtime;
        private List<ContentBean> content;
        /**
         * object is an untyped slot with a getter and a setter, and no method in this class reads
         * it.
         */
        private Object object;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setRemaintime(long remaintime) {
            this.remaintime = remaintime;
        }

        public int getM_id() {
            return m_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }

        public String getM_name() {
            return m_name;
        }

        public void setM_name(String m_name) {
            this.m_name = m_name;
        }

        public String getLinkmore() {
            return linkmore;
        }

        public void setLinkmore(String linkmore) {
            this.linkmore = linkmore;
        }

        public Object getLast_flushtime() {
            return last_flushtime;
        }

        public void setLast_flushtime(Object last_flushtime) {
            this.last_flushtime = last_flushtime;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * Static nested class describing one content entry; each field is independent, and no
         * method combines or checks them.
         */
        public static class ContentBean {

            /**
             * IsVipBook is a String, so any flag test must compare text.
             */
            private String IsVipBook;
            /**
             * flow is null until setFlow runs, so getFlow may return null.
             */
            private List<String> flow = null;

            public String getIsVipBook() {
                return IsVipBook;
            }

            public void setIsVipBook(String isVipBook) {
                IsVipBook = isVipBook;
            }

            private String id;
            /**
             * doclient defaults to false, and its getter is named getDoclient rather than
             * isDoclient.
             */
            private boolean doclient;
            /**
             * ContentBean has its own linkmore and m_name, separate from the same-named fields on
             * the enclosing DataBean, so setting one never changes the other.
             */
            private String linkmore;
            private String m_name;
            /**
             * tags stays null until setTags is called, so callers that iterate it must guard for
             * null.
             */
            private List<String> tags;

            private String bid;
            private String catename;
            /**
             * author starts as "", so a fresh entry returns an empty string rather than null from
             * getAuthor unless setAuthor(null) is called.
             */
            private String author = "";
            private String charnum;
            private String classname;
            private String smallclassname;
            private String subclassname;
            private String smallsubclassname;
            private String intro;
            private String cover;
            /**
             * classid is an int that defaults to 0 when unset, while the other category fields are
             * strings.
             */
            private int classid;
            private String desc;
            private String pinyin;
            private String smalltitle;
            private String imgurl;
            /**
             * redTicket is a long and defaults to 0.
             */
            private long redTicket;//红包
            /**
             * isSelect defaults to false; it is read through isSelect() and written through
             * setSelect.
             */
            private boolean isSelect;
            private String booknum;
            private String link;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean getDoclient() {
                return doclient;
            }

            public void setDoclient(boolean doclient) {
                this.doclient = doclient;
            }

            public String getLinkmore() {
                return linkmore;
            }

            public void setLinkmore(String linkmore) {
                this.linkmore = linkmore;
            }

            public String getM_name() {
                return m_name;
            }

            public void setM_name(String m_name) {
                this.m_name = m_name;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            @Override
            public String toString() {
                // The string omits IsVipBook, id, doclient, linkmore, m_name and tags, so those
                // fields never appear in output built from it.
                return "ContentBean{" +
                        "bid='" + bid + '\'' +
                        ", catename='" + catename + '\'' +
                        ", author='" + author + '\'' +
                        ", charnum='" + charnum + '\'' +
                        ", classname='" + classname + '\'' +
                        ", smallclassname='" + smallclassname + '\'' +
                        ", subclassname='" + subclassname + '\'' +
                        ", smallsubclassname='" + smallsubclassname + '\'' +
                        ", intro='" + intro + '\'' +
                        ", cover='" + cover + '\'' +
                        ", title='" + title + '\'' +
                        ", link='" + link + '\'' +
                        ", classid=" + classid +
                        ", desc='" + desc + '\'' +
                        ", pinyin='" + pinyin + '\'' +
                        ", smalltitle='" + smalltitle + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", redTicket=" + redTicket +
                        ", isSelect=" + isSelect +
                        ", booknum='" + booknum + '\'' +
                        ", flow=" + flow +
                        '}';
            }

            public void setFlow(List<String> flow) {
                this.flow = flow;
            }

            public List<String> getFlow() {
                return flow;
            }

            public String getBooknum() {
                return booknum;
            }

            public void setBooknum(String booknum) {
                this.booknum = booknum;
            }

            public long getRedTicket() {
                return redTicket;
            }

            public void setRedTicket(long redTicket) {
                this.redTicket = redTicket;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getCatename() {
                return catename;
            }

            public void setCatename(String catename) {
                this.catename = catename;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCharnum() {
                return charnum;
            }

            public void setCharnum(String charnum) {
                this.charnum = charnum;
            }

            public String getClassname() {
                return classname;
            }

            public void setClassname(String classname) {
                this.classname = classname;
            }

            public String getSmallclassname() {
                return smallclassname;
            }

            public void setSmallclassname(String smallclassname) {
                this.smallclassname = smallclassname;
            }

            public String getSubclassname() {
                return subclassname;
            }

            public void setSubclassname(String subclassname) {
                this.subclassname = subclassname;
            }

            public String getSmallsubclassname() {
                return smallsubclassname;
            }

            public void setSmallsubclassname(String smallsubclassname) {
                this.smallsubclassname = smallsubclassname;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getClassid() {
                return classid;
            }

            public void setClassid(int classid) {
                this.classid = classid;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getSmalltitle() {
                return smalltitle;
            }

            public void setSmalltitle(String smalltitle) {
                this.smalltitle = smalltitle;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }

        /**
         * ClientConfig is an inner, non-static class, so an instance can only be made with an
         * enclosing DataBean, as in dataBean.new ClientConfig().
         */
        public class ClientConfig {

            /**
             * perdays has a getter but no setter or constructor here, so it reads 0 unless code
             * writes the field directly.
             */
            private int perdays;

            public int getPerdays() {
                return perdays;
            }
        }
    }
}
