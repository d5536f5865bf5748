package com.dradatec.androidtwelve.newoffline.db;

/**
 * One route served from the offline package and the package version it came with. The route is
 * the key.
 */
public class RouterList {
    private String router;
    private String version;

    public RouterList(String router, String version) {
        this.router = router;
        this.version = version;
    }

    public RouterList() {
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
