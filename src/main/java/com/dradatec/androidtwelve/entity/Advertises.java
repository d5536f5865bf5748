/*
 * Holds one response as a tree of mutable holders. The outer object carries a status, a message, a
 * few integer flags, an offline version string, a DataBean subtree and an exit_app_set subtree.
 * DataBean groups many smaller holders of identifier strings, integer switches, percentages and
 * counts, and some holder types sit behind more than one DataBean field. Every method only reads
 * or writes a single field, with no validation, copying or side effects, so anything never set
 * reads as 0, 0L, false or null. No method synchronizes, so an instance shared between threads
 * needs coordination from outside.
 */
package com.dradatec.androidtwelve.entity;

import java.util.Map;

/**
 * The root of the tree. No member reads another, so the outer values and the two subtrees can be
 * set in any order. Neither data nor exit_app_set is created here, so a reader must check each for
 * null before going down into it.
 */
public class Advertises {

    /**
     * Stored as an opaque String, so any ordering or comparison between two versions happens
     * outside this class. When it is never set, it reads as null rather than as an empty string.
     */
    private String offline_ver;
    /**
     * A plain int that defaults to 0. A status that was never set therefore cannot be told apart
     * from a status explicitly set to 0.
     */
    private int status;
    /**
     * Free text stored exactly as given. The class never reads it, formats it or checks it for
     * null.
     */
    private String message;
    /**
     * Held as an int rather than a boolean, so values other than 0 and 1 pass through unchanged.
     * What each value means is decided wherever the getter is called.
     */
    private int isAdVip;
    /**
     * An int id with default 0. An id above 2,147,483,647 cannot be held in this field.
     */
    private int uid;
    /**
     * Another int flag with the same default-0 behaviour as isAdVip. The class attaches no meaning
     * to any particular value.
     */
    private int isShowSubscribe;

    /**
     * Stays null until setData is called. Nothing here builds an empty DataBean on demand.
     */
    private DataBean data;
    /**
     * The field and its type share the name exit_app_set. Java keeps type names and variable names
     * apart, so this compiles: where a type is expected, the name means the nested class, and
     * inside an expression it means this field.
     */
    private exit_app_set exit_app_set;


    /**
     * Returns the stored int as is. Like every int getter here, it returns 0 when nothing was set.
     */
    public int getIsShowSubscribe() {
        return isShowSubscribe;
    }

    /**
     * Accepts any int, including negative ones. No setter in this file rejects or clamps a value.
     */
    public void setIsShowSubscribe(int isShowSubscribe) {
        this.isShowSubscribe = isShowSubscribe;
    }

    /**
     * Returns the same String reference that was last set, or null.
     */
    public String getOffline_ver() {
        return offline_ver;
    }

    public void setOffline_ver(String offline_ver) {
        this.offline_ver = offline_ver;
    }

    /**
     * A plain read with no side effects. Calling it before setStatus yields 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stores whatever reference it gets, including null, which replaces any earlier message.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsAdVip() {
        return isAdVip;
    }

    public void setIsAdVip(int isAdVip) {
        this.isAdVip = isAdVip;
    }

    /**
     * Returns the int last given to setUid, or 0 if setUid was never called.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns the live DataBean, not a copy, so changes made through the returned object show up
     * in later calls on this instance. Returns null before setData.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole subtree reference. Values held by the old DataBean are not merged into
     * the new one, so setting a partly filled DataBean drops everything the old one held.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the same exit_app_set object that was stored. Calling setNan or setNv on the result
     * changes this Advertises's state.
     */
    public exit_app_set getExit_app_set() {
        return exit_app_set;
    }

    /**
     * The parameter has the same name as the field, so the "this." qualifier is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * field would stay null.
     */
    public void setExit_app_set(exit_app_set exit_app_set) {
        this.exit_app_set = exit_app_set;
    }

    /**
     * A static nested holder, so it can be created without an Advertises instance. DataBean refers
     * to it by its simple name because it lies in the enclosing class's scope. It pairs three id
     * strings (adid, unityid, facebookid) with three int percentages, plus rule_type and unity_pl.
     */
    public static class taskcenter_fullscreenBean {
        /**
         * rule_type appears in most holders of this file. Its values are never interpreted here,
         * and each holder keeps its own copy.
         */
        private int rule_type;
        /**
         * Paired with the adid string, which is reached through getGoogleid and setGoogleid.
         * Nothing checks that a percentage is set only when the matching id is non-null.
         */
        private int google_percent;
        /**
         * The only field in this holder without a getter or setter of its own name. Its accessors
         * are named after googleid.
         */
        private String adid;
        /**
         * None of the percent fields here is checked against the others. For example,
         * google_percent 60, unity_percent 60 and facebook_percent 0 are stored as they are, even
         * though the first two already add up to 120.
         */
        private int unity_percent;
        /**
         * A String held beside unityid. It is returned only through getUnity_pl and is not
         * combined with any other field here.
         */
        private String unity_pl;
        private String unityid;
        private String facebookid;
        private int facebook_percent;

        // The Google ad id is delivered under the "adid" key.
        public String getGoogleid() {
            return adid;
        }

        /**
         * Writes the adid field. Code that calls getAdid or setAdid on other holders has to use
         * getGoogleid and setGoogleid for this type, because no accessor named after adid exists
         * here.
         */
        public void setGoogleid(String googleid) {
            this.adid = googleid;
        }

        /**
         * Returns the int paired with adid. It defaults to 0 when no value was set.
         */
        public int getGoogle_percent() {
            return google_percent;
        }

        public void setGoogle_percent(int google_percent) {
            this.google_percent = google_percent;
        }

        public String getUnityid() {
            return unityid;
        }

        public void setUnityid(String unityid) {
            this.unityid = unityid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public String getUnity_pl() {
            return unity_pl;
        }

        public void setUnity_pl(String unity_pl) {
            this.unity_pl = unity_pl;
        }

        /**
         * Returns the stored unity percentage unchanged. No upper or lower bound applies.
         */
        public int getUnity_percent() {
            return unity_percent;
        }

        public void setUnity_percent(int unity_percent) {
            this.unity_percent = unity_percent;
        }

        public int getFacebook_percent() {
            return facebook_percent;
        }

        public void setFacebook_percent(int facebook_percent) {
            this.facebook_percent = facebook_percent;
        }

        /**
         * Returns rule_type for this holder only. The same field in other holders is independent.
         */
        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }
    }

    /**
     * Has exactly the same field names and types as index_iconBean but is a separate class. An
     * instance of one cannot be assigned to a field of the other, and editing one class does not
     * change the other. Unlike taskcenter_fullscreenBean, it has a time field and no
     * adid/google_percent pair.
     */
    public static class bookdetail_fullscreenBean {
        private int rule_type;
        /**
         * An int whose unit is not fixed anywhere in this class. Because it defaults to 0, an
         * unset value reads as 0.
         */
        private int time;
        private int unity_percent;
        private String unity_pl;
        private String unityid;
        private String facebookid;
        /**
         * The only percentage field in this holder besides unity_percent. Nothing relates the two.
         */
        private int facebook_percent;

        /**
         * Returns the int as stored. No value is mapped to a behaviour here.
         */
        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        /**
         * Returns time exactly as it was set. No conversion is applied.
         */
        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getUnity_percent() {
            return unity_percent;
        }

        public void setUnity_percent(int unity_percent) {
            this.unity_percent = unity_percent;
        }

        public String getUnity_pl() {
            return unity_pl;
        }

        public void setUnity_pl(String unity_pl) {
            this.unity_pl = unity_pl;
        }

        public String getUnityid() {
            return unityid;
        }

        public void setUnityid(String unityid) {
            this.unityid = unityid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public int getFacebook_percent() {
            return facebook_percent;
        }

        public void setFacebook_percent(int facebook_percent) {
            this.facebook_percent = facebook_percent;
        }
    }

    /**
     * The twin of bookdetail_fullscreenBean, with the same seven fields. DataBean.index_icon is
     * its only use in this file.
     */
    public static class index_iconBean {
        private int rule_type;
        /**
         * Like the time field in bookdetail_fullscreenBean, this is an int with no unit attached
         * here.
         */
        private int time;
        private int unity_percent;
        private String unity_pl;
        private String unityid;
        private String facebookid;
        private int facebook_percent;

        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getUnity_percent() {
            return unity_percent;
        }

        public void setUnity_percent(int unity_percent) {
            this.unity_percent = unity_percent;
        }

        public String getUnity_pl() {
            return unity_pl;
        }

        public void setUnity_pl(String unity_pl) {
            this.unity_pl = unity_pl;
        }

        public String getUnityid() {
            return unityid;
        }

        public void setUnityid(String unityid) {
            this.unityid = unityid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public int getFacebook_percent() {
            return facebook_percent;
        }

        public void setFacebook_percent(int facebook_percent) {
            this.facebook_percent = facebook_percent;
        }
    }

    /**
     * Pairs four id strings (adid, facebookid, mopubid, mintegralid) with four int values named
     * *_ad, plus rule_type and time. TaskcenterBackBean declares the identical set of fields.
     */
    public static class IndexBackBean {
        /**
         * There is no google-named id field in this holder. google_ad is the int that sits beside
         * this adid string.
         */
        private String adid;
        private String facebookid;
        private String mopubid;
        private String mintegralid;
        /**
         * Each *_ad int sits beside an id string, but nothing ties the two together: a nonzero
         * mopub_ad with a null mopubid is stored without complaint.
         */
        private int mopub_ad;
        private int mintegral_ad;
        private int google_ad;
        private int facebook_ad;
        private int rule_type;
        /**
         * An int with no unit defined here. It defaults to 0.
         */
        private int time;

        /**
         * Returns the stored adid, or null if setAdid was never called.
         */
        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public String getMopubid() {
            return mopubid;
        }

        public void setMopubid(String mopubid) {
            this.mopubid = mopubid;
        }

        public String getMintegralid() {
            return mintegralid;
        }

        public void setMintegralid(String mintegralid) {
            this.mintegralid = mintegralid;
        }

        /**
         * Returns the int for the mopubid slot exactly as it was stored.
         */
        public int getMopub_ad() {
            return mopub_ad;
        }

        public void setMopub_ad(int mopub_ad) {
            this.mopub_ad = mopub_ad;
        }

        public int getMintegral_ad() {
            return mintegral_ad;
        }

        public void setMintegral_ad(int mintegral_ad) {
            this.mintegral_ad = mintegral_ad;
        }

        public int getGoogle_ad() {
            return google_ad;
        }

        public void setGoogle_ad(int google_ad) {
            this.google_ad = google_ad;
        }

        public int getFacebook_ad() {
            return facebook_ad;
        }

        public void setFacebook_ad(int facebook_ad) {
            this.facebook_ad = facebook_ad;
        }

        /**
         * Returns this holder's own rule_type. It is separate from the rule_type stored in
         * TaskcenterBackBean.
         */
        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Holds two sub-holders, nan and nv, whose classes declare the same two String fields, img and
     * link. Both stay null until they are set.
     */
    public static class exit_app_set{

        /**
         * Named exactly like its type, just as the exit_app_set field is in Advertises. In a type
         * position the name means the class, and in an expression it means this field.
         */
        private nan nan;
        /**
         * Declared with the same name-equals-type pattern as the field above. It is null until
         * setNv is called.
         */
        private nv nv;

        public nan getNan() {
            return nan;
        }

        /**
         * The parameter has the same name as the field, so "this." is needed for the value to land
         * in the field.
         */
        public void setNan(nan nan) {
            this.nan = nan;
        }

        public nv getNv() {
            return nv;
        }

        public void setNv(nv nv) {
            this.nv = nv;
        }

        /**
         * Two Strings stored exactly as given. The link is not parsed or checked as an address,
         * and img is not loaded.
         */
        public static class nan {
            /**
             * A String that is never read inside this class except by getImg.
             */
            private String img;
            private String link;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        /**
         * Same shape as nan (img and link) but a separate class, so an instance of one cannot
         * stand in for the other.
         */
        public static class nv{

            private String img;
            private String link;

            /**
             * Returns the stored img reference, or null when it was never set.
             */
            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }

    /**
     * Identical in field names and types to IndexBackBean, but a separate type.
     * DataBean.taskcenter_back is its only use in this file.
     */
    public static class TaskcenterBackBean {
        private String adid;
        private String facebookid;
        private String mopubid;
        private String mintegralid;
        /**
         * As in IndexBackBean, this int is not linked to the presence of mopubid.
         */
        private int mopub_ad;
        private int mintegral_ad;
        private int google_ad;
        private int facebook_ad;
        private int rule_type;
        /**
         * An int with default 0 and no unit defined in this class.
         */
        private int time;

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public String getMopubid() {
            return mopubid;
        }

        public void setMopubid(String mopubid) {
            this.mopubid = mopubid;
        }

        public String getMintegralid() {
            return mintegralid;
        }

        public void setMintegralid(String mintegralid) {
            this.mintegralid = mintegralid;
        }

        /**
         * A plain getter that returns the stored int.
         */
        public int getMopub_ad() {
            return mopub_ad;
        }

        public void setMopub_ad(int mopub_ad) {
            this.mopub_ad = mopub_ad;
        }

        public int getMintegral_ad() {
            return mintegral_ad;
        }

        public void setMintegral_ad(int mintegral_ad) {
            this.mintegral_ad = mintegral_ad;
        }

        public int getGoogle_ad() {
            return google_ad;
        }

        public void setGoogle_ad(int google_ad) {
            this.google_ad = google_ad;
        }

        public int getFacebook_ad() {
            return facebook_ad;
        }

        public void setFacebook_ad(int facebook_ad) {
            this.facebook_ad = facebook_ad;
        }

        /**
         * Returns the rule_type stored in this holder. No value is interpreted here.
         */
        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }


    /**
     * The largest holder. Its fields point to types nested both inside DataBean and directly on
     * Advertises, and some of those types back more than one field. Reading any nested holder
     * through its getter can return null, since nothing here creates defaults.
     */
    public static class DataBean {
        /**
         * Kept as one String. Any splitting into several values happens outside this class.
         */
        private String link_urls;
        /**
         * One of several int counters in this holder. Each defaults to 0, and nothing relates them
         * to one another.
         */
        private int fill_chapter_number;
        /**
         * The _nan and _nv variants of this count are separate ints that are set independently.
         * Setting one leaves the other unchanged.
         */
        private int readeredchapternum_nan;
        private int readeredchapternum_nv;
        /**
         * Like the readeredchapternum pair, the _nan and _nv unlock counts are stored separately
         * with no cross-check.
         */
        private int unlockchapternum_nan;
        private int unlockchapternum_nv;
        /**
         * An int count with default 0. Negative values are stored as given.
         */
        private int startrewardvideonum;
        private int videounlocknum;
        /**
         * Typed as UnlockfullscreenBean, the same type used by taskcenterrewardvideo below.
         * Changing that class changes the shape of both fields.
         */
        private UnlockfullscreenBean unlockfullscreen;
        /**
         * Uses UnlockrewardvideoBean, which lacks the google_* and facebookid/fb_percent fields
         * that UnlockfullscreenBean has.
         */
        private UnlockrewardvideoBean unlockrewardvideo;
        /**
         * Despite its name, it has the same type as unlockfullscreen rather than
         * UnlockrewardvideoBean, so it carries every UnlockfullscreenBean field.
         */
        private UnlockfullscreenBean taskcenterrewardvideo;
        /**
         * Points to the IndexBackBean declared on Advertises. DataBean can name that type without
         * qualification because it is an enclosing-class member.
         */
        private IndexBackBean index_back;
        private TaskcenterBackBean taskcenter_back;
        /**
         * Typed as BookstoreBoyBean, while bookstore_girl uses BookstoreGirlBean. The two classes
         * have identical fields but cannot be assigned to each other's field.
         */
        private BookstoreBoyBean bookstore_boy;
        private BookstoreGirlBean bookstore_girl;
        /**
         * Uses FullPageBackBean, whose fields match FullPageBean (the type of full_page), yet the
         * two types are distinct.
         */
        private FullPageBackBean full_page_back;
        private WebVideoBean web_video;
        /**
         * A holder with a single wallid String.
         */
        private AppWallBean app_wall;
        private TaskCenterBean taskcenter;
        /**
         * Shares the BookdetailBean type with the bookdetail field below. The two fields hold
         * independent instances unless the same object is passed to both setters.
         */
        private BookdetailBean book_detail_adid;
        /**
         * A second BookdetailBean reference. If the same object is passed to setBook_detail_adid
         * and setBookdetail, a change made through one getter shows through the other.
         */
        private BookdetailBean bookdetail;
        /**
         * The only use of the java.util.Map import. It holds String keys and String values, and
         * stays null when it was never set.
         */
        private Map<String, String> message_tips;
        /**
         * An int switch. Any value, not just 0 or 1, is stored.
         */
        private int show_ad_switch;
        /**
         * An int count alongside fill_chapter_number. The two are independent.
         */
        private int fill_page_number;
        /**
         * Shares the ShelfBean type with bookdetail_banner below, so both fields expose the same
         * accessors.
         */
        private ShelfBean shelf_banner;
        private ShelfBean bookdetail_banner;
        /**
         * Holds a ClassBean, which has only an adid.
         */
        private ClassBean class_page;
        /**
         * One of four int counters (ad_page_number, adview_ad_number, gdt_ad_number,
         * today_ad_number). Nothing here sums or compares them.
         */
        private int ad_page_number;
        private int adview_ad_number;
        private int gdt_ad_number;
        private int today_ad_number;
        /**
         * Typed as SplahBean, and the field name uses the same spelling as the type.
         */
        private SplahBean splah;
        /**
         * Holds a ReaderBean, the holder with the most fields in this file, and is null until it
         * is set.
         */
        private ReaderBean reader_banner;
        /**
         * Despite the reader_ prefix, it is typed as VideoBean rather than ReaderBean.
         */
        private VideoBean reader_video;
        /**
         * Six id strings and nothing else, unlike reader_banner.
         */
        private ReaderpageBean readerpage;
        private WebBean web;
        private PersonBean person;
        private InformationflowBean informationflow;
        /**
         * Typed as ShelfNaBean, which adds an is_switch int to the appid/adid pair.
         */
        private ShelfNaBean shelf_na;
        private StoreInformationflowBean store_informationflow;
        private ReadingBean reading;
        private StoreBannerBean store_banner;
        private ReadingOneBean reading_one;
        private BookshelfBean bookshelf;
        /**
         * retio, sp_retio, other_retio and readpage_retio each hold their own set of int values.
         * Nothing enforces a total across them.
         */
        private RetioBean retio;
        private SpRetioBean sp_retio;
        private OtherRetioBean other_retio;
        private ReadpageRetioBean readpage_retio;
        /**
         * The three *readerswitch fields each have a notvip and a vip int, in three distinct
         * classes of the same shape.
         */
        private XinuserreaderswitchBean xinuserreaderswitch;
        private LaouserreaderswitchBean laouserreaderswitch;
        private ReaderswitchBean readerswitch;
        /**
         * The field is named reader_page but typed as ChayeBean, so its accessors are
         * getReader_page and setReader_page, which return and take a ChayeBean.
         */
        private ChayeBean reader_page;
        /**
         * Typed as ChapterBean, which holds two int switches and one adid.
         */
        private ChapterBean chapter_end;
        private FullPageBean full_page;
        /**
         * These last three fields use the lower-case nested types declared on Advertises rather
         * than types inside DataBean.
         */
        private index_iconBean index_icon;
        private bookdetail_fullscreenBean bookdetail_fullscreen;
        private taskcenter_fullscreenBean taskcenter_fullscreen;


        /**
         * Returns the stored String unchanged.
         */
        public String getLink_urls() {
            return link_urls;
        }

        public void setLink_urls(String link_urls) {
            this.link_urls = link_urls;
        }

        /**
         * Returns 0 until a value is set.
         */
        public int getFill_chapter_number() {
            return fill_chapter_number;
        }

        public void setFill_chapter_number(int fill_chapter_number) {
            this.fill_chapter_number = fill_chapter_number;
        }

        public int getReaderedchapternum_nan() {
            return readeredchapternum_nan;
        }

        public void setReaderedchapternum_nan(int readeredchapternum_nan) {
            this.readeredchapternum_nan = readeredchapternum_nan;
        }

        public int getReaderedchapternum_nv() {
            return readeredchapternum_nv;
        }

        public void setReaderedchapternum_nv(int readeredchapternum_nv) {
            this.readeredchapternum_nv = readeredchapternum_nv;
        }

        public int getUnlockchapternum_nan() {
            return unlockchapternum_nan;
        }

        public void setUnlockchapternum_nan(int unlockchapternum_nan) {
            this.unlockchapternum_nan = unlockchapternum_nan;
        }

        public int getUnlockchapternum_nv() {
            return unlockchapternum_nv;
        }

        public void setUnlockchapternum_nv(int unlockchapternum_nv) {
            this.unlockchapternum_nv = unlockchapternum_nv;
        }

        /**
         * Returns the stored int. No counting happens in this class.
         */
        public int getStartrewardvideonum() {
            return startrewardvideonum;
        }

        public void setStartrewardvideonum(int startrewardvideonum) {
            this.startrewardvideonum = startrewardvideonum;
        }

        public int getVideounlocknum() {
            return videounlocknum;
        }

        public void setVideounlocknum(int videounlocknum) {
            this.videounlocknum = videounlocknum;
        }

        /**
         * Returns the live holder, so editing it changes what getUnlockfullscreen returns later.
         */
        public UnlockfullscreenBean getUnlockfullscreen() {
            return unlockfullscreen;
        }

        public void setUnlockfullscreen(UnlockfullscreenBean unlockfullscreen) {
            this.unlockfullscreen = unlockfullscreen;
        }

        public UnlockrewardvideoBean getUnlockrewardvideo() {
            return unlockrewardvideo;
        }

        public void setUnlockrewardvideo(UnlockrewardvideoBean unlockrewardvideo) {
            this.unlockrewardvideo = unlockrewardvideo;
        }

        /**
         * Returns an UnlockfullscreenBean, so callers can read google_id and fb_percent from it
         * even though the field name mentions reward video.
         */
        public UnlockfullscreenBean getTaskcenterrewardvideo() {
            return taskcenterrewardvideo;
        }

        public void setTaskcenterrewardvideo(UnlockfullscreenBean taskcenterrewardvideo) {
            this.taskcenterrewardvideo = taskcenterrewardvideo;
        }

        public IndexBackBean getIndex_back() {
            return index_back;
        }

        public void setIndex_back(IndexBackBean index_back) {
            this.index_back = index_back;
        }

        public TaskcenterBackBean getTaskcenter_back() {
            return taskcenter_back;
        }

        public void setTaskcenter_back(TaskcenterBackBean taskcenter_back) {
            this.taskcenter_back = taskcenter_back;
        }

        public BookstoreBoyBean getBookstore_boy() {
            return bookstore_boy;
        }

        public void setBookstore_boy(BookstoreBoyBean bookstore_boy) {
            this.bookstore_boy = bookstore_boy;
        }

        public BookstoreGirlBean getBookstore_girl() {
            return bookstore_girl;
        }

        public void setBookstore_girl(BookstoreGirlBean bookstore_girl) {
            this.bookstore_girl = bookstore_girl;
        }

        public FullPageBackBean getFull_page_back() {
            return full_page_back;
        }

        public void setFull_page_back(FullPageBackBean full_page_back) {
            this.full_page_back = full_page_back;
        }

        public WebVideoBean getWeb_video() {
            return web_video;
        }

        public void setWeb_video(WebVideoBean web_video) {
            this.web_video = web_video;
        }

        public AppWallBean getApp_wall() {
            return app_wall;
        }

        public void setApp_wall(AppWallBean app_wall) {
            this.app_wall = app_wall;
        }

        public TaskCenterBean getTaskcenter() {
            return taskcenter;
        }

        public void setTaskcenter(TaskCenterBean taskcenter) {
            this.taskcenter = taskcenter;
        }

        /**
         * Both getBook_detail_adid and getBookdetail return BookdetailBean. Which field is read
         * depends only on the method called.
         */
        public BookdetailBean getBook_detail_adid() {
            return book_detail_adid;
        }

        public void setBook_detail_adid(BookdetailBean book_detail_adid) {
            this.book_detail_adid = book_detail_adid;
        }

        public BookdetailBean getBookdetail() {
            return bookdetail;
        }

        public void setBookdetail(BookdetailBean bookdetail) {
            this.bookdetail = bookdetail;
        }

        /**
         * Returns the map itself, not a copy. Entries added or removed through the result change
         * this DataBean's state.
         */
        public Map<String, String> getMessage_tips() {
            return message_tips;
        }

        /**
         * Keeps the caller's map reference. Later changes the caller makes to that map stay
         * visible here, and passing null clears the field.
         */
        public void setMessage_tips(Map<String, String> message_tips) {
            this.message_tips = message_tips;
        }

        public int getShow_ad_switch() {
            return show_ad_switch;
        }

        public void setShow_ad_switch(int show_ad_switch) {
            this.show_ad_switch = show_ad_switch;
        }

        public int getFill_page_number() {
            return fill_page_number;
        }

        public void setFill_page_number(int fill_page_number) {
            this.fill_page_number = fill_page_number;
        }

        /**
         * Returns the ShelfBean for the shelf_banner field. getBookdetail_banner returns a
         * different field of the same type.
         */
        public ShelfBean getShelf_banner() {
            return shelf_banner;
        }

        public void setShelf_banner(ShelfBean shelf_banner) {
            this.shelf_banner = shelf_banner;
        }

        public ShelfBean getBookdetail_banner() {
            return bookdetail_banner;
        }

        public void setBookdetail_banner(ShelfBean bookdetail_banner) {
            this.bookdetail_banner = bookdetail_banner;
        }

        public ClassBean getClass_page() {
            return class_page;
        }

        public void setClass_page(ClassBean class_page) {
            this.class_page = class_page;
        }

        public int getAd_page_number() {
            return ad_page_number;
        }

        public void setAd_page_number(int ad_page_number) {
            this.ad_page_number = ad_page_number;
        }

        public int getAdview_ad_number() {
            return adview_ad_number;
        }

        public void setAdview_ad_number(int adview_ad_number) {
            this.adview_ad_number = adview_ad_number;
        }

        public int getGdt_ad_number() {
            return gdt_ad_number;
        }

        public void setGdt_ad_number(int gdt_ad_number) {
            this.gdt_ad_number = gdt_ad_number;
        }

        public int getToday_ad_number() {
            return today_ad_number;
        }

        public void setToday_ad_number(int today_ad_number) {
            this.today_ad_number = today_ad_number;
        }

        public SplahBean getSplah() {
            return splah;
        }

        public void setSplah(SplahBean splah) {
            this.splah = splah;
        }

        public ReaderBean getReader_banner() {
            return reader_banner;
        }

        public void setReader_banner(ReaderBean reader_banner) {
            this.reader_banner = reader_banner;
        }

        public VideoBean getReader_video() {
            return reader_video;
        }

        public void setReader_video(VideoBean reader_video) {
            this.reader_video = reader_video;
        }

        public ReaderpageBean getReaderpage() {
            return readerpage;
        }

        public void setReaderpage(ReaderpageBean readerpage) {
            this.readerpage = readerpage;
        }

        public WebBean getWeb() {
            return web;
        }

        public void setWeb(WebBean web) {
            this.web = web;
        }

        public PersonBean getPerson() {
            return person;
        }

        public void setPerson(PersonBean person) {
            this.person = person;
        }

        public InformationflowBean getInformationflow() {
            return informationflow;
        }

        public void setInformationflow(InformationflowBean informationflow) {
            this.informationflow = informationflow;
        }

        public ShelfNaBean getShelf_na() {
            return shelf_na;
        }

        public void setShelf_na(ShelfNaBean shelf_na) {
            this.shelf_na = shelf_na;
        }

        public StoreInformationflowBean getStore_informationflow() {
            return store_informationflow;
        }

        public void setStore_informationflow(StoreInformationflowBean store_informationflow) {
            this.store_informationflow = store_informationflow;
        }

        public ReadingBean getReading() {
            return reading;
        }

        public void setReading(ReadingBean reading) {
            this.reading = reading;
        }

        public StoreBannerBean getStore_banner() {
            return store_banner;
        }

        public void setStore_banner(StoreBannerBean store_banner) {
            this.store_banner = store_banner;
        }

        public ReadingOneBean getReading_one() {
            return reading_one;
        }

        public void setReading_one(ReadingOneBean reading_one) {
            this.reading_one = reading_one;
        }

        public BookshelfBean getBookshelf() {
            return bookshelf;
        }

        public void setBookshelf(BookshelfBean bookshelf) {
            this.bookshelf = bookshelf;
        }

        public RetioBean getRetio() {
            return retio;
        }

        public void setRetio(RetioBean retio) {
            this.retio = retio;
        }

        public SpRetioBean getSp_retio() {
            return sp_retio;
        }

        public void setSp_retio(SpRetioBean sp_retio) {
            this.sp_retio = sp_retio;
        }

        public OtherRetioBean getOther_retio() {
            return other_retio;
        }

        public void setOther_retio(OtherRetioBean other_retio) {
            this.other_retio = other_retio;
        }

        public ReadpageRetioBean getReadpage_retio() {
            return readpage_retio;
        }

        public void setReadpage_retio(ReadpageRetioBean readpage_retio) {
            this.readpage_retio = readpage_retio;
        }

        public XinuserreaderswitchBean getXinuserreaderswitch() {
            return xinuserreaderswitch;
        }

        public void setXinuserreaderswitch(XinuserreaderswitchBean xinuserreaderswitch) {
            this.xinuserreaderswitch = xinuserreaderswitch;
        }

        public LaouserreaderswitchBean getLaouserreaderswitch() {
            return laouserreaderswitch;
        }

        public void setLaouserreaderswitch(LaouserreaderswitchBean laouserreaderswitch) {
            this.laouserreaderswitch = laouserreaderswitch;
        }

        public ReaderswitchBean getReaderswitch() {
            return readerswitch;
        }

        public void setReaderswitch(ReaderswitchBean readerswitch) {
            this.readerswitch = readerswitch;
        }

        /**
         * Returns a ChayeBean. The getter name follows the field name, not the type name.
         */
        public ChayeBean getReader_page() {
            return reader_page;
        }

        public void setReader_page(ChayeBean reader_page) {
            this.reader_page = reader_page;
        }

        public ChapterBean getChapter_end() {
            return chapter_end;
        }

        public void setChapter_end(ChapterBean chapter_end) {
            this.chapter_end = chapter_end;
        }

        public FullPageBean getFull_page() {
            return full_page;
        }

        public void setFull_page(FullPageBean full_page) {
            this.full_page = full_page;
        }

        /**
         * Returns the index_iconBean defined on Advertises, or null when none was set.
         */
        public index_iconBean getIndex_icon() {
            return index_icon;
        }

        public void setIndex_icon(index_iconBean index_icon) {
            this.index_icon = index_icon;
        }

        public bookdetail_fullscreenBean getBookdetail_fullscreen() {
            return bookdetail_fullscreen;
        }

        public void setBookdetail_fullscreen(bookdetail_fullscreenBean bookdetail_fullscreen) {
            this.bookdetail_fullscreen = bookdetail_fullscreen;
        }

        public taskcenter_fullscreenBean getTaskcenter_fullscreen() {
            return taskcenter_fullscreen;
        }

        public void setTaskcenter_fullscreen(taskcenter_fullscreenBean taskcenter_fullscreen) {
            this.taskcenter_fullscreen = taskcenter_fullscreen;
        }

        /**
         * Holds five id/percentage pairs: google_id/google_percent, unityid/unity_percent,
         * facebookid/fb_percent, mopubid/mopub_percent and minid/min_percent, plus rule_type and
         * unity_pl. The percentages are never added up or normalised. For example, 50, 50, 50, 0,
         * 0 is stored as given even though it totals 150.
         */
        public static class UnlockfullscreenBean {
            private int rule_type;
            private int google_percent;
            /**
             * Named google_id with an underscore here. taskcenter_fullscreenBean keeps its
             * google-named id in a field called adid.
             */
            private String google_id;
            private int unity_percent;
            private String unity_pl;
            private String unityid;
            private String facebookid;
            /**
             * Named fb_percent, with accessors getFb_percent and setFb_percent. The parallel
             * fields in the lower-case fullscreen holders are called facebook_percent.
             */
            private int fb_percent;
            private int mopub_percent;
            private String mopubid;
            /**
             * Paired with minid below. Both default to 0 and null, so an unset pair reads as
             * percentage 0 with no id.
             */
            private int min_percent;
            private String minid;

            public String getGoogle_id() {
                return google_id;
            }

            public void setGoogle_id(String google_id) {
                this.google_id = google_id;
            }

            /**
             * Returns the int stored for google_percent. No range check applies.
             */
            public int getGoogle_percent() {
                return google_percent;
            }

            public void setGoogle_percent(int google_percent) {
                this.google_percent = google_percent;
            }

            public String getUnity_pl() {
                return unity_pl;
            }

            public void setUnity_pl(String unity_pl) {
                this.unity_pl = unity_pl;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getUnityid() {
                return unityid;
            }

            public void setUnityid(String unityid) {
                this.unityid = unityid;
            }

            public String getFacebookid() {
                return facebookid;
            }

            public void setFacebookid(String facebookid) {
                this.facebookid = facebookid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMinid() {
                return minid;
            }

            public void setMinid(String minid) {
                this.minid = minid;
            }

            public int getUnity_percent() {
                return unity_percent;
            }

            public void setUnity_percent(int unity_percent) {
                this.unity_percent = unity_percent;
            }

            /**
             * Reads fb_percent. There is no getFacebook_percent on this type.
             */
            public int getFb_percent() {
                return fb_percent;
            }

            public void setFb_percent(int fb_percent) {
                this.fb_percent = fb_percent;
            }

            public int getMopub_percent() {
                return mopub_percent;
            }

            public void setMopub_percent(int mopub_percent) {
                this.mopub_percent = mopub_percent;
            }

            public int getMin_percent() {
                return min_percent;
            }

            public void setMin_percent(int min_percent) {
                this.min_percent = min_percent;
            }
        }

        /**
         * A narrower holder than UnlockfullscreenBean: only the unity, mopub and min pairs plus
         * rule_type and unity_pl. It has no google or facebook fields.
         */
        public static class UnlockrewardvideoBean {
            private int rule_type;
            private int unity_percent;
            private String unity_pl;
            private String unityid;
            private int mopub_percent;
            private String mopubid;
            private int min_percent;
            private String minid;


            public String getUnity_pl() {
                return unity_pl;
            }

            public void setUnity_pl(String unity_pl) {
                this.unity_pl = unity_pl;
            }

            /**
             * The setters and getters in this class appear in mixed order. Order has no effect in
             * Java, and each still touches only its own field.
             */
            public void setMin_percent(int min_percent) {
                this.min_percent = min_percent;
            }

            public int getMin_percent() {
                return min_percent;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public int getRule_type() {
                return rule_type;
            }

            public String getUnityid() {
                return unityid;
            }

            public void setUnityid(String unityid) {
                this.unityid = unityid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMinid() {
                return minid;
            }

            public void setMinid(String minid) {
                this.minid = minid;
            }

            public int getUnity_percent() {
                return unity_percent;
            }

            public void setUnity_percent(int unity_percent) {
                this.unity_percent = unity_percent;
            }

            public int getMopub_percent() {
                return mopub_percent;
            }

            public void setMopub_percent(int mopub_percent) {
                this.mopub_percent = mopub_percent;
            }
        }

        /**
         * Four native id strings (google_native, mopub_native, mintegral_native, facebook_native)
         * beside four int *_ad values and a rule_type. The int beside google_native is spelled
         * google_antive_ad.
         */
        public static class BookstoreBoyBean {
            private String google_native;
            private String mopub_native;
            private String mintegral_native;
            private String facebook_native;
            /**
             * Each *_native_ad int can be nonzero while its matching id string is null. Nothing
             * here ties the pairs together.
             */
            private int mintegral_native_ad;
            private int facebook_native_ad;
            private int mopub_native_ad;
            /**
             * The getter and setter keep this spelling (getGoogle_antive_ad, setGoogle_antive_ad),
             * so searches for uses must look for "antive".
             */
            private int google_antive_ad;
            private int rule_type;

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public int getMintegral_native_ad() {
                return mintegral_native_ad;
            }

            public void setMintegral_native_ad(int mintegral_native_ad) {
                this.mintegral_native_ad = mintegral_native_ad;
            }

            public String getFacebook_native() {
                return facebook_native;
            }

            public void setFacebook_native(String facebook_native) {
                this.facebook_native = facebook_native;
            }

            public String getGoogle_native() {
                return google_native;
            }

            public void setGoogle_native(String google_native) {
                this.google_native = google_native;
            }

            public String getMopub_native() {
                return mopub_native;
            }

            public void setMopub_native(String mopub_native) {
                this.mopub_native = mopub_native;
            }

            public String getMintegral_native() {
                return mintegral_native;
            }

            public void setMintegral_native(String mintegral_native) {
                this.mintegral_native = mintegral_native;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            /**
             * Returns google_antive_ad. No getter reads it under the spelling "native".
             */
            public int getGoogle_antive_ad() {
                return google_antive_ad;
            }

            public void setGoogle_antive_ad(int google_antive_ad) {
                this.google_antive_ad = google_antive_ad;
            }

            public int getMopub_native_ad() {
                return mopub_native_ad;
            }

            public void setMopub_native_ad(int mopub_native_ad) {
                this.mopub_native_ad = mopub_native_ad;
            }
        }

        /**
         * Field for field the same as BookstoreBoyBean, including google_antive_ad, but it is a
         * separate class.
         */
        public static class BookstoreGirlBean {
            private String google_native;
            private String mopub_native;
            private String mintegral_native;
            private String facebook_native;
            private int mintegral_native_ad;
            private int facebook_native_ad;
            private int mopub_native_ad;
            /**
             * Spelled the same way as in BookstoreBoyBean, and its accessors follow that spelling.
             */
            private int google_antive_ad;
            private int rule_type;

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public int getMintegral_native_ad() {
                return mintegral_native_ad;
            }

            public void setMintegral_native_ad(int mintegral_native_ad) {
                this.mintegral_native_ad = mintegral_native_ad;
            }

            public String getFacebook_native() {
                return facebook_native;
            }

            public void setFacebook_native(String facebook_native) {
                this.facebook_native = facebook_native;
            }

            public String getGoogle_native() {
                return google_native;
            }

            public void setGoogle_native(String google_native) {
                this.google_native = google_native;
            }

            public String getMopub_native() {
                return mopub_native;
            }

            public void setMopub_native(String mopub_native) {
                this.mopub_native = mopub_native;
            }

            public String getMintegral_native() {
                return mintegral_native;
            }

            public void setMintegral_native(String mintegral_native) {
                this.mintegral_native = mintegral_native;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_antive_ad() {
                return google_antive_ad;
            }

            public void setGoogle_antive_ad(int google_antive_ad) {
                this.google_antive_ad = google_antive_ad;
            }

            public int getMopub_native_ad() {
                return mopub_native_ad;
            }

            public void setMopub_native_ad(int mopub_native_ad) {
                this.mopub_native_ad = mopub_native_ad;
            }
        }

        /**
         * Carries three facebook ids (numbered 1 to 3) but only one facebook_ad int. It also has a
         * baidu_ad int with no baidu-named id string beside it. FullPageBean has the same fields.
         */
        public static class FullPageBackBean {
            private String adid;
            private int rule_type;
            private int time;
            private int google_ad;
            /**
             * Numbered from 1, unlike TaskCenterBean and ShelfBean, whose first facebook id field
             * has no digit.
             */
            private String facebookid1;
            private String facebookid2;
            private String facebookid3;
            private int facebook_ad;
            /**
             * An int with no companion id in this class. It is stored and returned like every
             * other int here.
             */
            private int baidu_ad;
            private String mopubid;
            private int mopub_ad;
            private int mintegral_ad;
            private String mintegralid;

            /**
             * Returns the first of the three facebook id strings. The other two have their own
             * getters.
             */
            public String getFacebookid1() {
                return facebookid1;
            }

            public void setFacebookid1(String facebookid1) {
                this.facebookid1 = facebookid1;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            /**
             * Returns time as stored, with no unit conversion.
             */
            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }

        /**
         * Pairs web_adid with web_adid_ad, and mopub and mintegral ids with their ints. It also
         * has reward_type and baidu_ad, which have no id strings.
         */
        public static class WebVideoBean {
            private int rule_type;
            private String web_adid;
            private String mopubid;
            private String mintegralid;
            private int web_adid_ad;
            private int mopub_ad;
            private int mintegral_ad;
            /**
             * An int read only through getReward_type. VideoBean also has a reward_type field of
             * its own.
             */
            private int reward_type;
            private int baidu_ad;

            public int getReward_type() {
                return reward_type;
            }

            public void setReward_type(int reward_type) {
                this.reward_type = reward_type;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            /**
             * The setter for web_adid is declared at the bottom of this class. Placement does not
             * matter, and the pair works like any other.
             */
            public String getWeb_adid() {
                return web_adid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getWeb_adid_ad() {
                return web_adid_ad;
            }

            public void setWeb_adid_ad(int web_adid_ad) {
                this.web_adid_ad = web_adid_ad;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public void setWeb_adid(String web_adid) {
                this.web_adid = web_adid;
            }
        }

        /**
         * A single String holder. getWallid returns null until setWallid is called.
         */
        public static class AppWallBean {
            private String wallid;

            public String getWallid() {
                return wallid;
            }

            public void setWallid(String wallid) {
                this.wallid = wallid;
            }
        }

        /**
         * Three facebook id strings (facebookid, facebookid2, facebookid3) but a single
         * facebook_ad int, plus adid/google_ad and mopubid/mopub_ad pairs and rule_type.
         */
        public static class TaskCenterBean {
            private int facebook_ad;
            private int google_ad;
            private String adid;
            private int rule_type;
            /**
             * Has no digit, unlike facebookid1 in FullPageBackBean. Its accessors are
             * getFacebookid and setFacebookid.
             */
            private String facebookid;
            private String facebookid2;
            private String facebookid3;
            private String mopubid;
            private int mopub_ad;

            /**
             * Returns the single facebook int, which is shared by all three facebook id strings in
             * this holder.
             */
            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public String getFacebookid() {
                return facebookid;
            }

            public void setFacebookid(String facebookid) {
                this.facebookid = facebookid;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }
        }

        /**
         * Holds several independent groups: appid/adid, three bookdetail_* strings, three facebook
         * ids with one facebook_ad int, mopub and google ints, and four native id/int pairs. Two
         * DataBean fields use this type.
         */
        public static class BookdetailBean {
            private String appid;
            private String adid;
            /**
             * The three bookdetail_* Strings have getters and setters but are never combined with
             * appid or adid here.
             */
            private String bookdetail_today_app;
            private String bookdetail_today_adid;
            private String bookdetail_adview_adid;

            private int facebook_ad;
            private String facebookid;
            private String facebookid2;
            private String facebookid3;
            private String mopubid;
            private int google_ad;
            private int mopub_ad;
            private int rule_type;
            /**
             * The native pairs follow the same layout as BookstoreBoyBean, including the
             * google_antive_ad spelling below.
             */
            private int facebook_native_ad;
            private String facebook_native;
            /**
             * Spelled the same way as in the bookstore holders, with matching accessor names.
             */
            private int google_antive_ad;
            private String google_native;
            private int mopub_native_ad;
            private String mopub_native;

            private int mintegral_native_ad;
            private String mintegral_native;

            public String getFacebook_native() {
                return facebook_native;
            }

            public void setFacebook_native(String facebook_native) {
                this.facebook_native = facebook_native;
            }

            public String getGoogle_native() {
                return google_native;
            }

            public void setGoogle_native(String google_native) {
                this.google_native = google_native;
            }

            public String getMopub_native() {
                return mopub_native;
            }

            public void setMopub_native(String mopub_native) {
                this.mopub_native = mopub_native;
            }

            public String getMintegral_native() {
                return mintegral_native;
            }

            public void setMintegral_native(String mintegral_native) {
                this.mintegral_native = mintegral_native;
            }

            public int getMintegral_native_ad() {
                return mintegral_native_ad;
            }

            public void setMintegral_native_ad(int mintegral_native_ad) {
                this.mintegral_native_ad = mintegral_native_ad;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_antive_ad() {
                return google_antive_ad;
            }

            public void setGoogle_antive_ad(int google_antive_ad) {
                this.google_antive_ad = google_antive_ad;
            }

            public int getMopub_native_ad() {
                return mopub_native_ad;
            }

            public void setMopub_native_ad(int mopub_native_ad) {
                this.mopub_native_ad = mopub_native_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public String getFacebookid() {
                return facebookid;
            }

            public void setFacebookid(String facebookid) {
                this.facebookid = facebookid;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            /**
             * Returns appid as stored. Nothing here joins it with adid.
             */
            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getBookdetail_today_app() {
                return bookdetail_today_app;
            }

            public void setBookdetail_today_app(String bookdetail_today_app) {
                this.bookdetail_today_app = bookdetail_today_app;
            }

            public String getBookdetail_today_adid() {
                return bookdetail_today_adid;
            }

            public void setBookdetail_today_adid(String bookdetail_today_adid) {
                this.bookdetail_today_adid = bookdetail_today_adid;
            }

            public String getBookdetail_adview_adid() {
                return bookdetail_adview_adid;
            }

            public void setBookdetail_adview_adid(String bookdetail_adview_adid) {
                this.bookdetail_adview_adid = bookdetail_adview_adid;
            }
        }

        /**
         * Holds just one adid String. PersonBean has the same shape.
         */
        public static class ClassBean {
            private String adid;

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Used for both shelf_banner and bookdetail_banner. It mixes facebook ids, a facebook
         * native id with its int, google, baidu, mopub and mintegral ints, a google_native string,
         * shelf_mintegral_native and an int fb_time.
         */
        public static class ShelfBean {
            private String appid;
            private String adid;
            private String facebookid;
            private String facebookid2;
            private String facebookid3;
            private int facebook_native_ad;
            /**
             * Stored separately from facebookid, and has its own getter and setter.
             */
            private String facebooknativeid;
            private int facebook_ad;
            private int google_ad;
            private int baidu_ad;
            private String mopubid;
            private int mopub_ad;
            private int  rule_type;
            private int mintegral_ad;
            private String google_native;
            private String shelf_mintegral_native;
            /**
             * An int with default 0. Its unit is not set in this class.
             */
            private int fb_time;

            /**
             * The only accessor for google_native in this class. It returns null until something
             * writes the field.
             */
            public String getGoogle_native() {
                return google_native;
            }

            public int getFb_time() {
                return fb_time;
            }

            public void setFb_time(int fb_time) {
                this.fb_time = fb_time;
            }

            public String getShelf_mintegral_native() {
                return shelf_mintegral_native;
            }

            public void setShelf_mintegral_native(String shelf_mintegral_native) {
                this.shelf_mintegral_native = shelf_mintegral_native;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            /**
             * Reads facebookid, the field written by setFacebookid1 below.
             */
            public String getFacebookid() {
                return facebookid;
            }

            /**
             * Writes the facebookid field that getFacebookid reads. There is no setFacebookid on
             * this type.
             */
            public void setFacebookid1(String facebookid1) {
                this.facebookid = facebookid1;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public String getFacebooknativeid() {
                return facebooknativeid;
            }

            public void setFacebooknativeid(String facebooknativeid) {
                this.facebooknativeid = facebooknativeid;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Holds several id strings (appid, adid, baidu and toutiao ids, sp_adview_id, mopubid,
         * mintegralid) and int values for baidu, google, mintegral and mopub, plus rule_type.
         */
        public static class SplahBean {
            private int rule_type;
            private String appid;
            private String adid;
            private String baiduappid;
            private String baiduadid;
            private String toutiaoappid;
            private String toutiaoadid;
            /**
             * A String read and written only through getSp_adview_id and setSp_adview_id.
             */
            private String sp_adview_id;
            private int baidu_ad;
            private int google_ad;
            private String mintegralid;
            private int mintegral_ad;
            private int mopub_ad;
            private String mopubid;

            /**
             * Returns baidu_ad. It sits beside baiduappid and baiduadid, but no method uses them
             * together.
             */
            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getBaiduappid() {
                return baiduappid;
            }

            public void setBaiduappid(String baiduappid) {
                this.baiduappid = baiduappid;
            }

            public String getBaiduadid() {
                return baiduadid;
            }

            public void setBaiduadid(String baiduadid) {
                this.baiduadid = baiduadid;
            }

            public String getToutiaoappid() {
                return toutiaoappid;
            }

            public void setToutiaoappid(String toutiaoappid) {
                this.toutiaoappid = toutiaoappid;
            }

            public String getToutiaoadid() {
                return toutiaoadid;
            }

            public void setToutiaoadid(String toutiaoadid) {
                this.toutiaoadid = toutiaoadid;
            }

            public String getSp_adview_id() {
                return sp_adview_id;
            }

            public void setSp_adview_id(String sp_adview_id) {
                this.sp_adview_id = sp_adview_id;
            }
        }

        /**
         * The holder with the most fields in this file. Its cloud_mobi and unity fields are
         * declared below the accessors that use them, which Java allows because field order inside
         * a class does not affect method access.
         */
        public static class ReaderBean {
            private String facebookid1;
            private String facebookid2;
            private String facebookid3;
            private int facebook_ad;
            private int baidu_ad;
            private String facebooknativeid;
            private int facebook_native_ad;
            private int rule_type;
            private String appid;
            private String adid;
            private String baiduappid;
            private String baiduadid;
            private String toutiaoappid;
            private String toutiaoadid;
            /**
             * adviewappid and adviewadid are stored independently. Nothing requires both to be
             * set.
             */
            private String adviewappid;
            private String adviewadid;
            private String toutiaonativebannerid;

            private String mopubid;
            private int mopub_ad;
            private int google_ad;

            /**
             * Its id field is named mintegral_id with an underscore. Other holders use
             * mintegralid.
             */
            private int mintegral_ad;
            private String mintegral_id;


            /**
             * Reads a field declared further down the class. It returns null until
             * setCloud_mobi_id is called.
             */
            public String getCloud_mobi_id() {
                return cloud_mobi_id;
            }

            public void setCloud_mobi_id(String cloud_mobi_id) {
                this.cloud_mobi_id = cloud_mobi_id;
            }

            /**
             * Returns the int stored for cloud_mobi_percent. No range is enforced.
             */
            public int getCloud_mobi_percent() {
                return cloud_mobi_percent;
            }

            public void setCloud_mobi_percent(int cloud_mobi_percent) {
                this.cloud_mobi_percent = cloud_mobi_percent;
            }

            /**
             * Declared after the accessors that refer to it. Either position compiles the same
             * way.
             */
            private int cloud_mobi_percent;
            private String cloud_mobi_id;

            public String getMintegral_id() {
                return mintegral_id;
            }

            public void setMintegral_id(String mintegral_id) {
                this.mintegral_id = mintegral_id;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            /**
             * Returns the first of three facebook ids. All three share one facebook_ad int.
             */
            public String getFacebookid1() {
                return facebookid1;
            }

            public void setFacebookid1(String facebookid1) {
                this.facebookid1 = facebookid1;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public String getFacebooknativeid() {
                return facebooknativeid;
            }

            public void setFacebooknativeid(String facebooknativeid) {
                this.facebooknativeid = facebooknativeid;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getBaiduappid() {
                return baiduappid;
            }

            public void setBaiduappid(String baiduappid) {
                this.baiduappid = baiduappid;
            }

            public String getBaiduadid() {
                return baiduadid;
            }

            public void setBaiduadid(String baiduadid) {
                this.baiduadid = baiduadid;
            }

            public String getToutiaoappid() {
                return toutiaoappid;
            }

            public void setToutiaoappid(String toutiaoappid) {
                this.toutiaoappid = toutiaoappid;
            }

            public String getToutiaoadid() {
                return toutiaoadid;
            }

            public void setToutiaoadid(String toutiaoadid) {
                this.toutiaoadid = toutiaoadid;
            }

            public String getAdviewappid() {
                return adviewappid;
            }

            public void setAdviewappid(String adviewappid) {
                this.adviewappid = adviewappid;
            }

            public String getAdviewadid() {
                return adviewadid;
            }

            public void setAdviewadid(String adviewadid) {
                this.adviewadid = adviewadid;
            }

            public String getToutiaonativebannerid() {
                return toutiaonativebannerid;
            }

            public void setToutiaonativebannerid(String toutiaonativebannerid) {
                this.toutiaonativebannerid = toutiaonativebannerid;
            }

            /**
             * Unity fields added at the end of the class. They behave like the unity fields in the
             * fullscreen holders, but they are separate fields.
             */
            private int unity_percent;
            private String unity_pl;
            private String unityid;

            public int getUnity_percent() {
                return unity_percent;
            }

            public void setUnity_percent(int unity_percent) {
                this.unity_percent = unity_percent;
            }

            public String getUnity_pl() {
                return unity_pl;
            }

            public void setUnity_pl(String unity_pl) {
                this.unity_pl = unity_pl;
            }

            public String getUnityid() {
                return unityid;
            }

            public void setUnityid(String unityid) {
                this.unityid = unityid;
            }
        }

        /**
         * Combines ad-related ids and ints (mopub, mintegral, reader_adid and their *_ad values)
         * with text fields (name, btnname, btnname2, reward_sucess, guize, link_url) and two
         * counts.
         */
        public static class VideoBean {
            private int reward_type;
            private int baidu_ad;
            private int mopub_ad;
            private String mopubid;
            private int mintegral_ad;
            private String mintegralid;
            /**
             * The int paired with reader_adid. Like the other pairs, it is not checked against its
             * string.
             */
            private int reader_adid_ad;
            private int rule_type;
            private String link_url;
            private String reader_adid;
            private String name;
            /**
             * number and timesperday are separate ints. Nothing here limits one by the other.
             */
            private int number;
            private int timesperday;
            private String btnname;
            private String btnname2;
            /**
             * The field and its accessors keep the spelling reward_sucess, so searches must use
             * that form.
             */
            private String reward_sucess;
            /**
             * A String returned by getGuize exactly as it was set.
             */
            private String guize;

            public int getReward_type() {
                return reward_type;
            }

            public void setReward_type(int reward_type) {
                this.reward_type = reward_type;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getReader_adid_ad() {
                return reader_adid_ad;
            }

            public void setReader_adid_ad(int reader_adid_ad) {
                this.reader_adid_ad = reader_adid_ad;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getBtnname2() {
                return btnname2;
            }

            public void setBtnname2(String btnname2) {
                this.btnname2 = btnname2;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public String getReader_adid() {
                return reader_adid;
            }

            public void setReader_adid(String reader_adid) {
                this.reader_adid = reader_adid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getTimesperday() {
                return timesperday;
            }

            public void setTimesperday(int timesperday) {
                this.timesperday = timesperday;
            }

            public String getBtnname() {
                return btnname;
            }

            public void setBtnname(String btnname) {
                this.btnname = btnname;
            }

            public String getReward_sucess() {
                return reward_sucess;
            }

            public void setReward_sucess(String reward_sucess) {
                this.reward_sucess = reward_sucess;
            }

            public String getGuize() {
                return guize;
            }

            public void setGuize(String guize) {
                this.guize = guize;
            }
        }

        /**
         * Six id strings in three appid/id style pairs (page_today_*, page_gdt_*, page_adview_*).
         * There are no int switches, so whether a pair applies is decided outside this class.
         */
        public static class ReaderpageBean {
            private String page_today_appid;
            private String page_today_id;
            private String page_gdt_appid;
            private String page_gdt_id;
            private String page_adview_sdkid;
            private String page_adview_adid;

            public String getPage_today_appid() {
                return page_today_appid;
            }

            public void setPage_today_appid(String page_today_appid) {
                this.page_today_appid = page_today_appid;
            }

            public String getPage_today_id() {
                return page_today_id;
            }

            public void setPage_today_id(String page_today_id) {
                this.page_today_id = page_today_id;
            }

            public String getPage_gdt_appid() {
                return page_gdt_appid;
            }

            public void setPage_gdt_appid(String page_gdt_appid) {
                this.page_gdt_appid = page_gdt_appid;
            }

            public String getPage_gdt_id() {
                return page_gdt_id;
            }

            public void setPage_gdt_id(String page_gdt_id) {
                this.page_gdt_id = page_gdt_id;
            }

            public String getPage_adview_sdkid() {
                return page_adview_sdkid;
            }

            public void setPage_adview_sdkid(String page_adview_sdkid) {
                this.page_adview_sdkid = page_adview_sdkid;
            }

            public String getPage_adview_adid() {
                return page_adview_adid;
            }

            public void setPage_adview_adid(String page_adview_adid) {
                this.page_adview_adid = page_adview_adid;
            }
        }

        /**
         * The common appid/adid pair. InformationflowBean, StoreInformationflowBean,
         * StoreBannerBean and BookshelfBean declare the same two fields as separate types.
         */
        public static class WebBean {
            private String appid;
            private String adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * A single adid String with default null.
         */
        public static class PersonBean {
            private String adid;

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Same two fields as WebBean, but not interchangeable with it.
         */
        public static class InformationflowBean {
            private String appid;
            private String adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Adds an int is_switch to appid/adid and three shelf_* strings. is_switch defaults to 0
         * like any unset int here.
         */
        public static class ShelfNaBean {
            private int is_switch;
            private String appid;
            private String adid;
            private String shelf_today_app;
            private String shelf_today_adid;
            private String shelf_adview_adid;

            public int getIs_switch() {
                return is_switch;
            }

            public void setIs_switch(int is_switch) {
                this.is_switch = is_switch;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getShelf_today_app() {
                return shelf_today_app;
            }

            public void setShelf_today_app(String shelf_today_app) {
                this.shelf_today_app = shelf_today_app;
            }

            public String getShelf_today_adid() {
                return shelf_today_adid;
            }

            public void setShelf_today_adid(String shelf_today_adid) {
                this.shelf_today_adid = shelf_today_adid;
            }

            public String getShelf_adview_adid() {
                return shelf_adview_adid;
            }

            public void setShelf_adview_adid(String shelf_adview_adid) {
                this.shelf_adview_adid = shelf_adview_adid;
            }
        }

        /**
         * The person_ strings mirror the shelf_ strings of ShelfNaBean, but there is no is_switch
         * field.
         */
        public static class PersonNaBean {
            private String appid;
            private String adid;
            private String person_today_app;
            private String person_today_adid;
            private String person_adview_adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getPerson_today_app() {
                return person_today_app;
            }

            public void setPerson_today_app(String person_today_app) {
                this.person_today_app = person_today_app;
            }

            public String getPerson_today_adid() {
                return person_today_adid;
            }

            public void setPerson_today_adid(String person_today_adid) {
                this.person_today_adid = person_today_adid;
            }

            public String getPerson_adview_adid() {
                return person_adview_adid;
            }

            public void setPerson_adview_adid(String person_adview_adid) {
                this.person_adview_adid = person_adview_adid;
            }
        }

        /**
         * Another appid/adid holder, typed separately from InformationflowBean.
         */
        public static class StoreInformationflowBean {
            private String appid;
            private String adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Holds is_switch plus appid/adid, the same fields as ReadingOneBean, whose getters are
         * declared in a different order.
         */
        public static class ReadingBean {
            private int is_switch;
            private String appid;
            private String adid;

            public int getIs_switch() {
                return is_switch;
            }

            public void setIs_switch(int is_switch) {
                this.is_switch = is_switch;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * An appid/adid holder reached through DataBean.store_banner.
         */
        public static class StoreBannerBean {
            private String appid;
            private String adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Same three fields as ReadingBean. It is a separate type, so a ReadingBean cannot be
         * assigned to reading_one.
         */
        public static class ReadingOneBean {
            private int is_switch;
            private String appid;
            private String adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public int getIs_switch() {
                return is_switch;
            }

            public void setIs_switch(int is_switch) {
                this.is_switch = is_switch;
            }
        }

        /**
         * An appid/adid holder reached through DataBean.bookshelf.
         */
        public static class BookshelfBean {
            private String appid;
            private String adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Five ints (guangdianretio, self_ad, toutiaoretio, adviewrretio, baiduretio). No total is
         * enforced: values 40, 10, 30, 30, 0 sum to 110 and are stored unchanged.
         */
        public static class RetioBean {
            private int guangdianretio;
            private int self_ad;
            private int toutiaoretio;
            /**
             * The field keeps the spelling adviewrretio, and so do its accessors.
             */
            private int adviewrretio;
            private int baiduretio;

            public int getSelf_ad() {
                return self_ad;
            }

            public void setSelf_ad(int self_ad) {
                this.self_ad = self_ad;
            }

            public int getGuangdianretio() {
                return guangdianretio;
            }

            public void setGuangdianretio(int guangdianretio) {
                this.guangdianretio = guangdianretio;
            }

            public int getBaiduretio() {
                return baiduretio;
            }

            public void setBaiduretio(int baiduretio) {
                this.baiduretio = baiduretio;
            }

            public int getToutiaoretio() {
                return toutiaoretio;
            }

            public void setToutiaoretio(int toutiaoretio) {
                this.toutiaoretio = toutiaoretio;
            }

            public int getAdviewrretio() {
                return adviewrretio;
            }

            public void setAdviewrretio(int adviewrretio) {
                this.adviewrretio = adviewrretio;
            }
        }


        /**
         * Four sp_-prefixed ints, including sp_self_ad. They are not normalised or compared.
         */
        public static class SpRetioBean {
            private int sp_guangdianretio;
            private int sp_toutiaoretio;
            private int sp_adviewrretio;
            private int sp_self_ad;

            public int getSp_guangdianretio() {
                return sp_guangdianretio;
            }

            public void setSp_guangdianretio(int sp_guangdianretio) {
                this.sp_guangdianretio = sp_guangdianretio;
            }

            public int getSp_toutiaoretio() {
                return sp_toutiaoretio;
            }

            public void setSp_toutiaoretio(int sp_toutiaoretio) {
                this.sp_toutiaoretio = sp_toutiaoretio;
            }

            public int getSp_adviewrretio() {
                return sp_adviewrretio;
            }

            public void setSp_adviewrretio(int sp_adviewrretio) {
                this.sp_adviewrretio = sp_adviewrretio;
            }

            public int getSp_self_ad() {
                return sp_self_ad;
            }

            public void setSp_self_ad(int sp_self_ad) {
                this.sp_self_ad = sp_self_ad;
            }
        }

        /**
         * Declares the same sp_-prefixed field names as SpRetioBean, so its accessors are also
         * named getSp_*. Only the class type shows whether a value came from other_retio or
         * sp_retio.
         */
        public static class OtherRetioBean {
            private int sp_guangdianretio;
            private int sp_toutiaoretio;
            private int sp_adviewrretio;
            private int sp_self_ad;

            /**
             * Returns the value stored in this OtherRetioBean. It is independent of SpRetioBean
             * despite the identical name.
             */
            public int getSp_guangdianretio() {
                return sp_guangdianretio;
            }

            public void setSp_guangdianretio(int sp_guangdianretio) {
                this.sp_guangdianretio = sp_guangdianretio;
            }

            public int getSp_toutiaoretio() {
                return sp_toutiaoretio;
            }

            public void setSp_toutiaoretio(int sp_toutiaoretio) {
                this.sp_toutiaoretio = sp_toutiaoretio;
            }

            public int getSp_adviewrretio() {
                return sp_adviewrretio;
            }

            public void setSp_adviewrretio(int sp_adviewrretio) {
                this.sp_adviewrretio = sp_adviewrretio;
            }

            public int getSp_self_ad() {
                return sp_self_ad;
            }

            public void setSp_self_ad(int sp_self_ad) {
                this.sp_self_ad = sp_self_ad;
            }
        }

        /**
         * Three readpage_ ints with no self_ad counterpart, unlike SpRetioBean.
         */
        public static class ReadpageRetioBean {
            private int readpage_guangdianretio;
            private int readpage_toutiaoretio;
            private int readpage_adviewrretio;

            public int getReadpage_guangdianretio() {
                return readpage_guangdianretio;
            }

            public void setReadpage_guangdianretio(int readpage_guangdianretio) {
                this.readpage_guangdianretio = readpage_guangdianretio;
            }

            public int getReadpage_toutiaoretio() {
                return readpage_toutiaoretio;
            }

            public void setReadpage_toutiaoretio(int readpage_toutiaoretio) {
                this.readpage_toutiaoretio = readpage_toutiaoretio;
            }

            public int getReadpage_adviewrretio() {
                return readpage_adviewrretio;
            }

            public void setReadpage_adviewrretio(int readpage_adviewrretio) {
                this.readpage_adviewrretio = readpage_adviewrretio;
            }
        }

        /**
         * A notvip/vip pair of ints, both defaulting to 0. LaouserreaderswitchBean and
         * ReaderswitchBean have the same shape.
         */
        public static class XinuserreaderswitchBean {
            private int notvip;
            private int vip;

            public int getNotvip() {
                return notvip;
            }

            public void setNotvip(int notvip) {
                this.notvip = notvip;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }

        /**
         * The same two ints as XinuserreaderswitchBean, held in a separate class.
         */
        public static class LaouserreaderswitchBean {
            private int notvip;
            private int vip;

            public int getNotvip() {
                return notvip;
            }

            public void setNotvip(int notvip) {
                this.notvip = notvip;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }

        /**
         * A third class with the same notvip/vip pair, reached through DataBean.readerswitch.
         */
        public static class ReaderswitchBean {
            private int notvip;
            private int vip;

            public int getNotvip() {
                return notvip;
            }

            public void setNotvip(int notvip) {
                this.notvip = notvip;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }

        /**
         * Holds native id strings, several int values named *_ad, five long *_time_interval
         * values, a boolean showAdDialog, an int trycount, rule_type and adid. The only field of
         * the file's java.util type is elsewhere; all of this class's fields are primitives and
         * Strings.
         */
        public static class ChayeBean {
            /**
             * The only boolean in the file. It defaults to false, and its getter is named
             * isShowAdDialog following the JavaBeans boolean convention.
             */
            private boolean showAdDialog;
            /**
             * Three facebook native id strings, numbered with no suffix, then 2 and 3, and one
             * facebook_native_ad int among them.
             */
            private String facebookidnativeid;
            private String facebookidnativeid2;
            private String facebookidnativeid3;
            private int facebook_native_ad;
            /**
             * A String with its own getter and setter. It has no companion int.
             */
            private String facebookvideoid;
            private int baidu_ad;
            /**
             * No admob-named id string exists in this class. The only google-named id here is
             * google_native.
             */
            private int admob_native_ad;
            private int rule_type;
            private String adid;
            /**
             * An int with no bound check. Negative or zero values are stored as given.
             */
            private int trycount;


            private String mintegralidnativeid;
            private int mintegral_native_ad;
            private int mopub_native_ad;
            private String mopubidnativeid;

/**
 * These intervals are longs, so values beyond the int limit fit. For example, 3,000,000,000
 * exceeds 2,147,483,647 but is stored exactly. Their unit is not defined in this class.
 */
private long baidu_native_ad_time_interval;
private long mintegral_native_ad_time_interval;
private long admob_native_ad_time_interval;
private long facebook_native_ad_time_interval;
private long mopub_native_ad_time_interval;

private String google_native;

    /**
     * Returns google_native, which is stored apart from the admob_native_ad int.
     */
    public String getGoogle_native() {
        return google_native;
    }

    public void setGoogle_native(String google_native) {
        this.google_native = google_native;
    }

    public String getFacebookidnativeid() {
        return facebookidnativeid;
    }

    public void setFacebookidnativeid(String facebookidnativeid) {
        this.facebookidnativeid = facebookidnativeid;
    }

    public String getFacebookidnativeid2() {
        return facebookidnativeid2;
    }

    public void setFacebookidnativeid2(String facebookidnativeid2) {
        this.facebookidnativeid2 = facebookidnativeid2;
    }

    public String getFacebookidnativeid3() {
        return facebookidnativeid3;
    }

    public void setFacebookidnativeid3(String facebookidnativeid3) {
        this.facebookidnativeid3 = facebookidnativeid3;
    }

    /**
     * Returns the long interval stored for baidu. It is 0 when it was never set.
     */
    public long getBaidu_native_ad_time_interval() {
        return baidu_native_ad_time_interval;
    }

    public void setBaidu_native_ad_time_interval(long baidu_native_ad_time_interval) {
        this.baidu_native_ad_time_interval = baidu_native_ad_time_interval;
    }

    public int getBaidu_ad() {
        return baidu_ad;
    }

    public void setBaidu_ad(int baidu_ad) {
        this.baidu_ad = baidu_ad;
    }

    public String getMintegralidnativeid() {
        return mintegralidnativeid;
    }

    public void setMintegralidnativeid(String mintegralidnativeid) {
        this.mintegralidnativeid = mintegralidnativeid;
    }

    public int getMintegral_native_ad() {
        return mintegral_native_ad;
    }

    public void setMintegral_native_ad(int mintegral_native_ad) {
        this.mintegral_native_ad = mintegral_native_ad;
    }

    public long getMintegral_native_ad_time_interval() {
        return mintegral_native_ad_time_interval;
    }

    public void setMintegral_native_ad_time_interval(long mintegral_native_ad_time_interval) {
        this.mintegral_native_ad_time_interval = mintegral_native_ad_time_interval;
    }

    public int getAdmob_native_ad() {
        return admob_native_ad;
    }

    public void setAdmob_native_ad(int admob_native_ad) {
        this.admob_native_ad = admob_native_ad;
    }

    public long getAdmob_native_ad_time_interval() {
        return admob_native_ad_time_interval;
    }

    public void setAdmob_native_ad_time_interval(long admob_native_ad_time_interval) {
        this.admob_native_ad_time_interval = admob_native_ad_time_interval;
    }

    public long getFacebook_native_ad_time_interval() {
        return facebook_native_ad_time_interval;
    }

    public void setFacebook_native_ad_time_interval(long facebook_native_ad_time_interval) {
        this.facebook_native_ad_time_interval = facebook_native_ad_time_interval;
    }

    public long getMopub_native_ad_time_interval() {
        return mopub_native_ad_time_interval;
    }

    public void setMopub_native_ad_time_interval(long mopub_native_ad_time_interval) {
        this.mopub_native_ad_time_interval = mopub_native_ad_time_interval;
    }

    /**
     * Returns false until setShowAdDialog(true) is called.
     */
    public boolean isShowAdDialog() {
        return showAdDialog;
    }

    public void setShowAdDialog(boolean showAdDialog) {
        this.showAdDialog = showAdDialog;
    }

    public int getMopub_native_ad() {
        return mopub_native_ad;
    }

    public void setMopub_native_ad(int mopub_native_ad) {
        this.mopub_native_ad = mopub_native_ad;
    }

    public String getMopubidnativeid() {
        return mopubidnativeid;
    }

    public void setMopubidnativeid(String mopubidnativeid) {
        this.mopubidnativeid = mopubidnativeid;
    }

    public int getFacebook_native_ad() {
        return facebook_native_ad;
    }

    public void setFacebook_native_ad(int facebook_native_ad) {
        this.facebook_native_ad = facebook_native_ad;
    }

    public int getRule_type() {
        return rule_type;
    }

    public void setRule_type(int rule_type) {
        this.rule_type = rule_type;
    }

    public String getFacebookvideoid() {
        return facebookvideoid;
    }

    public void setFacebookvideoid(String facebookvideoid) {
        this.facebookvideoid = facebookvideoid;
    }

    /**
     * Returns the stored count. Nothing in this class increments or decrements it.
     */
    public int getTrycount() {
        return trycount;
    }

    public void setTrycount(int trycount) {
        this.trycount = trycount;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }


}

        /**
         * Two int switches and one adid String. The switches are not tied to adid or to each
         * other.
         */
        public static class ChapterBean {
            /**
             * Stored as an int, so any value is kept. What nonzero values mean is decided
             * elsewhere.
             */
            private int ad_switch;
            private String adid;
            private int video_switch;

            public int getAd_switch() {
                return ad_switch;
            }

            public void setAd_switch(int ad_switch) {
                this.ad_switch = ad_switch;
            }

            public int getVideo_switch() {
                return video_switch;
            }

            public void setVideo_switch(int video_switch) {
                this.video_switch = video_switch;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Has the same thirteen fields as FullPageBackBean. The two types are separate, so
         * changing this class does not change full_page_back.
         */
        public static class FullPageBean {
            private String adid;
            private int rule_type;
            private int time;
            private int google_ad;
            /**
             * Numbered from 1 as in FullPageBackBean. The three ids share the single facebook_ad
             * int below.
             */
            private String facebookid1;
            private String facebookid2;
            private String facebookid3;
            private int facebook_ad;
            private int baidu_ad;
            private String mopubid;
            private int mopub_ad;
            private String mintegralid;
            /**
             * Declared after mintegralid here, while FullPageBackBean declares them the other way
             * round. Declaration order does not affect the accessors.
             */
            private int mintegral_ad;

            public String getFacebookid1() {
                return facebookid1;
            }

            public void setFacebookid1(String facebookid1) {
                this.facebookid1 = facebookid1;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            /**
             * Returns time as stored, with no unit conversion.
             */
            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            /**
             * Returns adid, the id string stored beside the google_ad int.
             */
            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

    }
}
