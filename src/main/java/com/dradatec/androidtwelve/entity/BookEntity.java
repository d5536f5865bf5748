/*
 * Carries one book as a status, a message and a DataBean, and can be built either empty or from a
 * saved BookShelf record. The BookShelf constructor copies author, name, ids, chapter count,
 * source, image URL and a description field across, turning the ids and the count into text with +
 * "". Both classes are Serializable so a BookEntity can be written out whole, and DataBean adds
 * getInfo to turn its description into plain text.
 */
package com.dradatec.androidtwelve.entity;

import android.text.Html;
import android.text.TextUtils;

import com.dradatec.androidtwelve.entity.db.BookShelf;

import java.io.Serializable;

public class BookEntity implements Serializable {

    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Prints data through DataBean.toString, and string concatenation turns a null data into the
     * text "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "BookEntity{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Needed once the BookShelf constructor exists, because Java then supplies no default
     * constructor; code calling new BookEntity() relies on this one, and all fields stay null or
     * 0.
     */
    public BookEntity() {
    }

    /**
     * Builds an entity from a saved shelf record. status stays 0 and message is "ok".
     * CategoryName, CategoryID, IsFinished, IsVipBook, DftCover and ID are left unset: null, or 0 for
     * ID.
     */
    public BookEntity(BookShelf bookShelf) {
        message = "ok";
        DataBean dataBean = new DataBean();
        dataBean.setAuthor(bookShelf.getAuthor());
        dataBean.setName(bookShelf.getBookname());
        // Appending "" turns the value into a String: a bookid of 1024 becomes "1024", while a
        // null object reference would become the text "null", not null.
        dataBean.setSiteBookID(bookShelf.getBookid() + "");
        dataBean.setChapterCount(bookShelf.getChaptercount() + "");
        dataBean.setChpid(bookShelf.getChapterid()+ "");
        dataBean.setSource(bookShelf.getSource());

        dataBean.setImageUrl(bookShelf.getImageurl());
        // keyinfor1 goes into Information, the text that getInfo later strips of markup.
        dataBean.setInformation(bookShelf.getKeyinfor1());
        setData(dataBean);
    }

    /**
     * Must be Serializable because BookEntity holds one in a field; serializing a BookEntity whose
     * DataBean did not implement it would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * ID and SiteBookID are public and can be set directly as well as through setSiteBookID;
         * ID has no getter or setter here and reads 0 unless assigned.
         */
        public int ID;
        public String SiteBookID;
        private String Name;
        private String CategoryName;
        private String Information;
        private String Author;
        private String CategoryID;
        private String IsFinished;
        private String ChapterCount;
        private String ImageUrl;
        private String Chpid;
        private String IsVipBook;
        private String DftCover;
        private String Source;
        public String getIsVipBook() {
            return IsVipBook;
        }

        public void setIsVipBook(String isVipBook) {
            IsVipBook = isVipBook;
        }

        public String getDftCover() {
            return DftCover;
        }

        public void setDftCover(String dftCover) {
            DftCover = dftCover;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        /**
         * Leaves out IsVipBook, DftCover and Source, so two beans differing only in those print
         * the same.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "ID=" + ID +
                    ", SiteBookID='" + SiteBookID + '\'' +
                    ", Name='" + Name + '\'' +
                    ", CategoryName='" + CategoryName + '\'' +
                    ", Information='" + Information + '\'' +
                    ", Author='" + Author + '\'' +
                    ", CategoryID='" + CategoryID + '\'' +
                    ", IsFinished='" + IsFinished + '\'' +
                    ", ChapterCount='" + ChapterCount + '\'' +
                    ", ImageUrl='" + ImageUrl + '\'' +
                    ", Chpid='" + Chpid + '\'' +
                    '}';
        }

        /**
         * Plain-text form of Information for display, and it never returns null. Null or "" gives
         * "". Anything else has its HTML markup and entities removed, so "<b>A</b> &amp; B"
         * becomes "A & B".
         */
        public String getInfo(){
            if (TextUtils.isEmpty(Information)){
                return "";
            }
            return Html.fromHtml(Information).toString();
        }

        public String getSiteBookID() {
            return SiteBookID;
        }

        public void setSiteBookID(String SiteBookID) {
            this.SiteBookID = SiteBookID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getInformation() {
            return Information;
        }

        public void setInformation(String Information) {
            this.Information = Information;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }



        public String getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(String CategoryID) {
            this.CategoryID = CategoryID;
        }

        public String getIsFinished() {
            return IsFinished;
        }

        public void setIsFinished(String IsFinished) {
            this.IsFinished = IsFinished;
        }

        public String getChapterCount() {
            return ChapterCount;
        }

        public void setChapterCount(String ChapterCount) {
            this.ChapterCount = ChapterCount;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getChpid() {
            return Chpid;
        }

        public void setChpid(String Chpid) {
            this.Chpid = Chpid;
        }
    }
}
