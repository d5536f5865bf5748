package com.dradatec.androidtwelve.entity.db;

/**
 * One file of the offline web package and its checksum. The file name is the key, so a file is
 * stored once.
 */
public class OfflineBean {
    private String filename;
    private String crc;

    public OfflineBean(String filename, String crc) {
        this.filename = filename;
        this.crc = crc;
    }

    public OfflineBean() {
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }
}
