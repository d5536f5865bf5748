/*
 * Holds one shelf entry as a mutable bean of thirty fields, with plain getters and setters that
 * neither check nor derive values. Three constructors fill it differently. The full one sets all
 * thirty fields from positional arguments, and the no-argument one leaves every field at its Java
 * default. A three-argument one sets only the file, the two group fields and the read date. The
 * four Date fields are kept by reference, so a caller that mutates a Date it passed in also
 * changes this entry.
 */
package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

public class BookShelf {
    /**
     * id is a boxed Long and so can be null, while the other numeric fields are primitives that
     * start at 0 or 0.0f when not set.
     */
    private Long id;
    private String bookname;
    private String bookfile;
    private int bookid;
    private int chapterid;
    private int pos;
    private Date readdate;
    private String chaptername;
    /**
     * progress is a float stored without any range check, so values below 0 or above any expected
     * maximum are kept as given.
     */
    private float progress;
    private String imageurl;
    private int filetype;
    /**
     * encoding is a plain String, and nothing here checks that it names an existing charset.
     */
    private String encoding;
    private int shelfmod;
    private Date updatedate;
    private int chaptercount;
    private Date syncdate;
    private int synccount;
    private Date downloaddate;
    private int downloadcount;
    private String keyinfor1;
    private int keyid2;
    private String keyinfor2;
    private int needupdate;
    /**
     * currentchapter, chapterid and chaptercount are separate ints, and no rule between them is
     * enforced here, so a currentchapter larger than chaptercount is stored as is.
     */
    private int currentchapter;
    private String author;
    private String defcover;
    private String source;
    private String isVip;
    /**
     * bookGroup and groupName are separate Strings, and nothing keeps them consistent with each
     * other.
     */
    private String bookGroup;

    private String groupName;

    /**
     * All thirty arguments are bound by position, in the same order as the field declarations.
     * Several runs share a type: bookid, chapterid and pos are three ints, and many Strings sit
     * side by side. Swapping two of them compiles and silently stores values in the wrong fields.
     */
    public BookShelf(Long id, String bookname, String bookfile, int bookid, int chapterid, int pos, Date readdate, String chaptername, float progress, String imageurl, int filetype, String encoding, int shelfmod, Date updatedate, int chaptercount, Date syncdate, int synccount, Date downloaddate, int downloadcount, String keyinfor1, int keyid2, String keyinfor2, int needupdate, int currentchapter, String author, String defcover, String source, String isVip, String bookGroup, String groupName) {
        this.id = id;
        this.bookname = bookname;
        this.bookfile = bookfile;
        this.bookid = bookid;
        this.chapterid = chapterid;
        this.pos = pos;
        this.readdate = readdate;
        this.chaptername = chaptername;
        this.progress = progress;
        this.imageurl = imageurl;
        this.filetype = filetype;
        this.encoding = encoding;
        this.shelfmod = shelfmod;
        this.updatedate = updatedate;
        this.chaptercount = chaptercount;
        this.syncdate = syncdate;
        this.synccount = synccount;
        this.downloaddate = downloaddate;
        this.downloadcount = downloadcount;
        this.keyinfor1 = keyinfor1;
        this.keyid2 = keyid2;
        this.keyinfor2 = keyinfor2;
        this.needupdate = needupdate;
        this.currentchapter = currentchapter;
        this.author = author;
        this.defcover = defcover;
        this.source = source;
        this.isVip = isVip;
        this.bookGroup = bookGroup;
        this.groupName = groupName;

    }

    /**
     * Every field stays at its default here. id, every String and all four Dates are null,
     * including readdate, which the three-argument constructor does fill in.
     */
    public BookShelf() {
    }

    /**
     * The parameters come in the order bookfile, groupName, bookGroup, unlike the field
     * declarations, and both group values are Strings, so passing them the other way round
     * compiles but swaps them. For example, new BookShelf("a.txt", "Favorites", "g1") gives
     * bookGroup g1, groupName Favorites, readdate the current time and id null.
     */
    public BookShelf(String bookfile, String groupName, String bookGroup) {
        this.bookGroup = bookGroup;
        this.bookfile = bookfile;
        this.groupName = groupName;
        // readdate is stamped with the time of construction. An entry made this way therefore
        // already has a read date, while one made with the no-argument constructor has null.
        this.readdate = new Date();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookfile() {
        return bookfile;
    }

    public void setBookfile(String bookfile) {
        this.bookfile = bookfile;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public Date getReaddate() {
        return readdate;
    }

    public void setReaddate(Date readdate) {
        this.readdate = readdate;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getShelfmod() {
        return shelfmod;
    }

    public void setShelfmod(int shelfmod) {
        this.shelfmod = shelfmod;
    }

    public Date getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
    }

    public int getChaptercount() {
        return chaptercount;
    }

    public void setChaptercount(int chaptercount) {
        this.chaptercount = chaptercount;
    }

    public Date getSyncdate() {
        return syncdate;
    }

    public void setSyncdate(Date syncdate) {
        this.syncdate = syncdate;
    }

    public int getSynccount() {
        return synccount;
    }

    public void setSynccount(int synccount) {
        this.synccount = synccount;
    }

    public Date getDownloaddate() {
        return downloaddate;
    }

    public void setDownloaddate(Date downloaddate) {
        this.downloaddate = downloaddate;
    }

    public int getDownloadcount() {
        return downloadcount;
    }

    public void setDownloadcount(int downloadcount) {
        this.downloadcount = downloadcount;
    }

    public String getKeyinfor1() {
        return keyinfor1;
    }

    public void setKeyinfor1(String keyinfor1) {
        this.keyinfor1 = keyinfor1;
    }

    public int getKeyid2() {
        return keyid2;
    }

    public void setKeyid2(int keyid2) {
        this.keyid2 = keyid2;
    }

    public String getKeyinfor2() {
        return keyinfor2;
    }

    public void setKeyinfor2(String keyinfor2) {
        this.keyinfor2 = keyinfor2;
    }

    public int getNeedupdate() {
        return needupdate;
    }

    public void setNeedupdate(int needupdate) {
        this.needupdate = needupdate;
    }

    public int getCurrentchapter() {
        return currentchapter;
    }

    public void setCurrentchapter(int currentchapter) {
        this.currentchapter = currentchapter;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDefcover() {
        return defcover;
    }

    public void setDefcover(String defcover) {
        this.defcover = defcover;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getBookGroup() {
        return bookGroup;
    }

    public void setBookGroup(String bookGroup) {
        this.bookGroup = bookGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
