/*
 * Models a response with a status, a message and a list of books, each book described entirely by
 * string fields. Both the outer class and BooklistBean implement Serializable. A whole response
 * can therefore go through Java serialization, provided the list it holds is itself serializable,
 * such as an ArrayList. Accessors store and return values as given, with no validation, and the
 * list is shared rather than copied.
 */
package com.dradatec.androidtwelve.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field makes earlier serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class NeiZhiBookEntity implements Serializable {

    @Override
    public String toString() {
        // booklist is rendered through each BooklistBean's toString, so one call prints every
        // book's fields.
        return "NeiZhiBookEntity{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", booklist=" + booklist +
                '}';
    }

    /**
     * status defaults to 0 and is not interpreted in this class.
     */
    private int status;
    private String message;
    /**
     * booklist stays null until setBooklist is called, so callers must handle both null and an
     * empty list.
     */
    private List<BooklistBean> booklist;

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

    public List<BooklistBean> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BooklistBean> booklist) {
        this.booklist = booklist;
    }

    /**
     * Static nested class, so a BooklistBean can be created and serialized without an enclosing
     * NeiZhiBookEntity.
     */
    public static class BooklistBean implements Serializable {

        @Override
        public String toString() {
            // Unlike the other toString methods in this package, this one includes all sixteen
            // fields of the class.
            return "BooklistBean{" +
                    "bid='" + bid + '\'' +
                    ", catename='" + catename + '\'' +
                    ", intro='" + intro + '\'' +
                    ", lastbjtime='" + lastbjtime + '\'' +
                    ", lastbjname='" + lastbjname + '\'' +
                    ", classid='" + classid + '\'' +
                    ", classname='" + classname + '\'' +
                    ", classid2='" + classid2 + '\'' +
                    ", subclassname='" + subclassname + '\'' +
                    ", smallsubclassname='" + smallsubclassname + '\'' +
                    ", smallclassname='" + smallclassname + '\'' +
                    ", author='" + author + '\'' +
                    ", imgstatus='" + imgstatus + '\'' +
                    ", tj_name='" + tj_name + '\'' +
                    ", faceurl='" + faceurl + '\'' +
                    ", isrecommend='" + isrecommend + '\'' +
                    '}';
        }

        private String bid;
        private String catename;
        private String intro;
        /**
         * lastbjtime is kept as a string, so any ordering or date handling needs parsing by the
         * caller.
         */
        private String lastbjtime;
        private String lastbjname;
        /**
         * classid and classid2 are strings here, unlike the int classid on ListmodulesBean content
         * entries, so numeric comparisons need parsing first.
         */
        private String classid;
        private String classname;
        private String classid2;
        private String subclassname;
        private String smallsubclassname;
        private String smallclassname;
        private String author;
        private String imgstatus;
        private String tj_name;
        private String faceurl;
        /**
         * isrecommend is a String that stays null until set, so any flag test must compare text
         * and guard for null.
         */
        private String isrecommend;

        public String getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(String isrecommend) {
            this.isrecommend = isrecommend;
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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLastbjtime() {
            return lastbjtime;
        }

        public void setLastbjtime(String lastbjtime) {
            this.lastbjtime = lastbjtime;
        }

        public String getLastbjname() {
            return lastbjname;
        }

        public void setLastbjname(String lastbjname) {
            this.lastbjname = lastbjname;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getClassid2() {
            return classid2;
        }

        public void setClassid2(String classid2) {
            this.classid2 = classid2;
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

        public String getSmallclassname() {
            return smallclassname;
        }

        public void setSmallclassname(String smallclassname) {
            this.smallclassname = smallclassname;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImgstatus() {
            return imgstatus;
        }

        public void setImgstatus(String imgstatus) {
            this.imgstatus = imgstatus;
        }

        public String getTj_name() {
            return tj_name;
        }

        public void setTj_name(String tj_name) {
            this.tj_name = tj_name;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }
    }
}
