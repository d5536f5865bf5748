package com.dradatec.androidtwelve.newoffline.db;

/**
 * One file of the unpacked offline package: its path, its checksum and the package signature. The
 * path is the key.
 */
public class FileList {
    private String file;
    private String cer;
    private String sign;

    public FileList(String file, String cer, String sign) {
        this.file = file;
        this.cer = cer;
        this.sign = sign;
    }

    public FileList() {
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getCer() {
        return cer;
    }

    public void setCer(String cer) {
        this.cer = cer;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
