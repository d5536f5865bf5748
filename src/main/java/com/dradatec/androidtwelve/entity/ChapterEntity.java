/*
 * Chapter record with public mutable fields, including its Content text, plus a readable toString
 * and a shallow clone.
 */
package com.dradatec.androidtwelve.entity;

public class ChapterEntity implements Cloneable{
    public int ID;
    public String ChapterName;
    /**
     * Set to 0 explicitly, like IsVipBook; the other ints also default to 0 and the Strings to
     * null.
     */
    public int Chapter_ID = 0;
    public int IsVipChapter;
    public int Category_ID;
    public int BookID;
    public String PreviousChapterId;
    public String NextChapterId;
    public String Content;
    public String ChapterCategoryName;
    public int IsOrder;
    public int IsVipBook = 0;

    /**
     * IsVipBook is left out of this text.
     */
    @Override
    public String toString() {
        return "ChapterEntity{" +
                "ID=" + ID +
                ", ChapterName='" + ChapterName + '\'' +
                ", Chapter_ID=" + Chapter_ID +
                ", IsVipChapter=" + IsVipChapter +
                ", Category_ID=" + Category_ID +
                ", BookID=" + BookID +
                ", PreviousChapterId='" + PreviousChapterId + '\'' +
                ", NextChapterId='" + NextChapterId + '\'' +
                ", Content='" + Content + '\'' +
                ", ChapterCategoryName='" + ChapterCategoryName + '\'' +
                ", IsOrder=" + IsOrder +
                '}';
    }

    /**
     * Object.clone copies each field into a new instance: ints by value, Strings by sharing the
     * same immutable objects. As the class implements Cloneable the catch is not reached in
     * practice; the Object return must be cast by callers.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (ChapterEntity) super.clone();//shallow copy
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
