package com.dradatec.androidtwelve.entity;

/**
 * Reply of getversion: whether a newer app is out (status 1), where to get it and whether the
 * update is forced (forceupdate 1).
 */
public class VersionEntity {

    public int status;
    public String title;
    public String message;
    public String url;
    public String updatePackageName;
    public int forceupdate;
}
