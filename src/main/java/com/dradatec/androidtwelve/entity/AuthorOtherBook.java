/*
 * Holds a status code, a message and a list of book records, each record a DataBean with many text
 * fields plus a few int fields and a tag list. Neither class has logic: every getter returns the
 * stored field and every setter overwrites it, so calls may come in any order and nothing is
 * checked or converted. Fields have no initial values, so anything never set reads as null for
 * objects and 0 for ints.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * The outer type is a thin wrapper: status and message describe the reply as a whole, while data
 * carries the records themselves.
 */
public class AuthorOtherBook {

    /**
     * An int, so a missing status reads as 0, not null, and code cannot tell "never set" apart
     * from an explicit 0.
     */
    private int status;
    private String message;
    /**
     * Null until setData is called; an empty list and no list are different states, so callers
     * iterating it must check for null first.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; passing null is accepted and makes getData return null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean can be created on its own without an AuthorOtherBook around
     * it. Almost every member is a String, counts and times included, so any arithmetic or sorting
     * needs parsing by the caller, and a value that is not a number only fails at that point.
     */
    public static class DataBean {

        /**
         * Held as text, so comparing two records by bid needs equals rather than ==, because ==
         * compares String references.
         */
        private String bid;
        private String intro;
        private String catename;
        private String classid;
        private String classid2;
        private String author;
        /**
         * posttime, viptime and the other time fields are plain Strings in whatever format was
         * set; ordering them as text is only correct when every value uses the same fixed-width
         * format.
         */
        private String posttime;
        private String firstchar;
        private String lzinfo;
        private String authorid;
        private String shouquaninfo;
        /**
         * Counts such as charnum and salenum stay text; Integer.parseInt on one throws
         * NumberFormatException for "", for a non-numeric value, or for anything past 2147483647.
         */
        private String charnum;
        private String salenum;
        private String note;
        private String viptime;
        private String publishstatus;
        private String tags;
        private String keywords;
        /**
         * The flower, hit, fav and zhuan counters come in total, week and month sets, all Strings;
         * nothing here keeps them consistent, so a week figure larger than the total is stored as
         * given.
         */
        private String total_flower;
        private String week_flower;
        private String month_flower;
        private String total_hit;
        private String week_hit;
        private String month_hit;
        private String total_fav;
        private String week_fav;
        private String month_fav;
        private String totalvip_fav;
        private String total_zhuan;
        private String week_zhuan;
        private String month_zhuan;
        /**
         * star and star1 through star5 are six independent Strings; no field or method here sums
         * them or ties them to total_starnum.
         */
        private String star;
        private String star1;
        private String star2;
        private String star3;
        private String star4;
        private String star5;
        /**
         * Two parallel groups of last-update fields follow, one plain and one with vip in its
         * names, each with a time, a chpid, a juanid and a chptitle; they are set separately, so
         * one group can be newer than the other.
         */
        private String last_updatetime;
        private String last_updatechpid;
        private String last_updatechptitle;
        private String last_updatejuanid;
        private String last_vipupdatetime;
        private String last_vipupdatechpid;
        private String last_vipupdatejuanid;
        private String last_vipupdatechptitle;
        private String tagzhcode;
        private String imgstatus;
        private String redticket;
        private String recbookids;
        private String booktype;
        private String wanjie_time;
        private String sourceid;
        private String copyright;
        private String bianjiid;
        private String systag;
        /**
         * Sales figures for the last day, week and month sit beside salenum as separate Strings
         * with no derived relation among them.
         */
        private String lastday_salenum;
        private String lastweek_salenum;
        private String lastmonth_salenum;
        private String total_pro;
        private String month_pro;
        private String week_pro;
        private String ipcount;
        private String tj_name;
        /**
         * The four class-name fields are stored apart from classid and classid2; nothing here
         * looks a name up from an id, so the two can disagree.
         */
        private String classname;
        private String smallclassname;
        private String subclassname;
        private String smallsubclassname;
        /**
         * Independent of last_updatetime and last_vipupdatetime; no code here picks the later of
         * them.
         */
        private String alllast_updatetime;
        /**
         * Only these three fields are ints, so unlike the Strings around them they can never be
         * null and read 0 when never set.
         */
        private int isvip;
        private int isqianyue;
        private int total_starnum;
        private String sex_flag;
        /**
         * bigbookface, midbookface, smabookface and cover are independent Strings with no fallback
         * from one to another here, so a caller wanting any image must check each for null or
         * empty itself.
         */
        private String bigbookface;
        private String midbookface;
        private String smabookface;
        private String cover;
        /**
         * Sits beside the single tags String; the two are not kept in step, so setting one leaves
         * the other unchanged.
         */
        private List<String> tagsary;

        /**
         * The getter and setter pairs follow the JavaBean pattern, so the property name comes from
         * the method name: getTotal_flower maps to the property total_flower. Renaming a method
         * changes that property name for any code that looks properties up by name.
         */
        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassid2() {
            return classid2;
        }

        public void setClassid2(String classid2) {
            this.classid2 = classid2;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getFirstchar() {
            return firstchar;
        }

        public void setFirstchar(String firstchar) {
            this.firstchar = firstchar;
        }

        public String getLzinfo() {
            return lzinfo;
        }

        public void setLzinfo(String lzinfo) {
            this.lzinfo = lzinfo;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getShouquaninfo() {
            return shouquaninfo;
        }

        public void setShouquaninfo(String shouquaninfo) {
            this.shouquaninfo = shouquaninfo;
        }

        public String getCharnum() {
            return charnum;
        }

        public void setCharnum(String charnum) {
            this.charnum = charnum;
        }

        public String getSalenum() {
            return salenum;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getViptime() {
            return viptime;
        }

        public void setViptime(String viptime) {
            this.viptime = viptime;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public void setPublishstatus(String publishstatus) {
            this.publishstatus = publishstatus;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getTotal_flower() {
            return total_flower;
        }

        public void setTotal_flower(String total_flower) {
            this.total_flower = total_flower;
        }

        public String getWeek_flower() {
            return week_flower;
        }

        public void setWeek_flower(String week_flower) {
            this.week_flower = week_flower;
        }

        public String getMonth_flower() {
            return month_flower;
        }

        public void setMonth_flower(String month_flower) {
            this.month_flower = month_flower;
        }

        public String getTotal_hit() {
            return total_hit;
        }

        public void setTotal_hit(String total_hit) {
            this.total_hit = total_hit;
        }

        public String getWeek_hit() {
            return week_hit;
        }

        public void setWeek_hit(String week_hit) {
            this.week_hit = week_hit;
        }

        public String getMonth_hit() {
            return month_hit;
        }

        public void setMonth_hit(String month_hit) {
            this.month_hit = month_hit;
        }

        public String getTotal_fav() {
            return total_fav;
        }

        public void setTotal_fav(String total_fav) {
            this.total_fav = total_fav;
        }

        public String getWeek_fav() {
            return week_fav;
        }

        public void setWeek_fav(String week_fav) {
            this.week_fav = week_fav;
        }

        public String getMonth_fav() {
            return month_fav;
        }

        public void setMonth_fav(String month_fav) {
            this.month_fav = month_fav;
        }

        public String getTotalvip_fav() {
            return totalvip_fav;
        }

        public void setTotalvip_fav(String totalvip_fav) {
            this.totalvip_fav = totalvip_fav;
        }

        public String getTotal_zhuan() {
            return total_zhuan;
        }

        public void setTotal_zhuan(String total_zhuan) {
            this.total_zhuan = total_zhuan;
        }

        public String getWeek_zhuan() {
            return week_zhuan;
        }

        public void setWeek_zhuan(String week_zhuan) {
            this.week_zhuan = week_zhuan;
        }

        public String getMonth_zhuan() {
            return month_zhuan;
        }

        public void setMonth_zhuan(String month_zhuan) {
            this.month_zhuan = month_zhuan;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getStar1() {
            return star1;
        }

        public void setStar1(String star1) {
            this.star1 = star1;
        }

        public String getStar2() {
            return star2;
        }

        public void setStar2(String star2) {
            this.star2 = star2;
        }

        public String getStar3() {
            return star3;
        }

        public void setStar3(String star3) {
            this.star3 = star3;
        }

        public String getStar4() {
            return star4;
        }

        public void setStar4(String star4) {
            this.star4 = star4;
        }

        public String getStar5() {
            return star5;
        }

        public void setStar5(String star5) {
            this.star5 = star5;
        }

        public String getLast_updatetime() {
            return last_updatetime;
        }

        public void setLast_updatetime(String last_updatetime) {
            this.last_updatetime = last_updatetime;
        }

        public String getLast_updatechpid() {
            return last_updatechpid;
        }

        public void setLast_updatechpid(String last_updatechpid) {
            this.last_updatechpid = last_updatechpid;
        }

        public String getLast_updatechptitle() {
            return last_updatechptitle;
        }

        public void setLast_updatechptitle(String last_updatechptitle) {
            this.last_updatechptitle = last_updatechptitle;
        }

        public String getLast_updatejuanid() {
            return last_updatejuanid;
        }

        public void setLast_updatejuanid(String last_updatejuanid) {
            this.last_updatejuanid = last_updatejuanid;
        }

        public String getLast_vipupdatetime() {
            return last_vipupdatetime;
        }

        public void setLast_vipupdatetime(String last_vipupdatetime) {
            this.last_vipupdatetime = last_vipupdatetime;
        }

        public String getLast_vipupdatechpid() {
            return last_vipupdatechpid;
        }

        public void setLast_vipupdatechpid(String last_vipupdatechpid) {
            this.last_vipupdatechpid = last_vipupdatechpid;
        }

        public String getLast_vipupdatejuanid() {
            return last_vipupdatejuanid;
        }

        public void setLast_vipupdatejuanid(String last_vipupdatejuanid) {
            this.last_vipupdatejuanid = last_vipupdatejuanid;
        }

        public String getLast_vipupdatechptitle() {
            return last_vipupdatechptitle;
        }

        public void setLast_vipupdatechptitle(String last_vipupdatechptitle) {
            this.last_vipupdatechptitle = last_vipupdatechptitle;
        }

        public String getTagzhcode() {
            return tagzhcode;
        }

        public void setTagzhcode(String tagzhcode) {
            this.tagzhcode = tagzhcode;
        }

        public String getImgstatus() {
            return imgstatus;
        }

        public void setImgstatus(String imgstatus) {
            this.imgstatus = imgstatus;
        }

        public String getRedticket() {
            return redticket;
        }

        public void setRedticket(String redticket) {
            this.redticket = redticket;
        }

        public String getRecbookids() {
            return recbookids;
        }

        public void setRecbookids(String recbookids) {
            this.recbookids = recbookids;
        }

        public String getBooktype() {
            return booktype;
        }

        public void setBooktype(String booktype) {
            this.booktype = booktype;
        }

        public String getWanjie_time() {
            return wanjie_time;
        }

        public void setWanjie_time(String wanjie_time) {
            this.wanjie_time = wanjie_time;
        }

        public String getSourceid() {
            return sourceid;
        }

        public void setSourceid(String sourceid) {
            this.sourceid = sourceid;
        }

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public String getBianjiid() {
            return bianjiid;
        }

        public void setBianjiid(String bianjiid) {
            this.bianjiid = bianjiid;
        }

        public String getSystag() {
            return systag;
        }

        public void setSystag(String systag) {
            this.systag = systag;
        }

        public String getLastday_salenum() {
            return lastday_salenum;
        }

        public void setLastday_salenum(String lastday_salenum) {
            this.lastday_salenum = lastday_salenum;
        }

        public String getLastweek_salenum() {
            return lastweek_salenum;
        }

        public void setLastweek_salenum(String lastweek_salenum) {
            this.lastweek_salenum = lastweek_salenum;
        }

        public String getLastmonth_salenum() {
            return lastmonth_salenum;
        }

        public void setLastmonth_salenum(String lastmonth_salenum) {
            this.lastmonth_salenum = lastmonth_salenum;
        }

        public String getTotal_pro() {
            return total_pro;
        }

        public void setTotal_pro(String total_pro) {
            this.total_pro = total_pro;
        }

        public String getMonth_pro() {
            return month_pro;
        }

        public void setMonth_pro(String month_pro) {
            this.month_pro = month_pro;
        }

        public String getWeek_pro() {
            return week_pro;
        }

        public void setWeek_pro(String week_pro) {
            this.week_pro = week_pro;
        }

        public String getIpcount() {
            return ipcount;
        }

        public void setIpcount(String ipcount) {
            this.ipcount = ipcount;
        }

        public String getTj_name() {
            return tj_name;
        }

        public void setTj_name(String tj_name) {
            this.tj_name = tj_name;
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

        public String getAlllast_updatetime() {
            return alllast_updatetime;
        }

        public void setAlllast_updatetime(String alllast_updatetime) {
            this.alllast_updatetime = alllast_updatetime;
        }

        /**
         * Returns 0 when never set; since 0 may also be a real value, this getter alone cannot
         * show whether the field was filled.
         */
        public int getIsvip() {
            return isvip;
        }

        public void setIsvip(int isvip) {
            this.isvip = isvip;
        }

        public int getIsqianyue() {
            return isqianyue;
        }

        public void setIsqianyue(int isqianyue) {
            this.isqianyue = isqianyue;
        }

        public int getTotal_starnum() {
            return total_starnum;
        }

        /**
         * Accepts any int, negative values included; no range is enforced.
         */
        public void setTotal_starnum(int total_starnum) {
            this.total_starnum = total_starnum;
        }

        public String getSex_flag() {
            return sex_flag;
        }

        public void setSex_flag(String sex_flag) {
            this.sex_flag = sex_flag;
        }

        public String getBigbookface() {
            return bigbookface;
        }

        public void setBigbookface(String bigbookface) {
            this.bigbookface = bigbookface;
        }

        public String getMidbookface() {
            return midbookface;
        }

        public void setMidbookface(String midbookface) {
            this.midbookface = midbookface;
        }

        public String getSmabookface() {
            return smabookface;
        }

        public void setSmabookface(String smabookface) {
            this.smabookface = smabookface;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this record; it is null
         * until setTagsary runs.
         */
        public List<String> getTagsary() {
            return tagsary;
        }

        /**
         * Stores the given list without copying, so the caller and this record share one list
         * afterwards.
         */
        public void setTagsary(List<String> tagsary) {
            this.tagsary = tagsary;
        }
    }
}
