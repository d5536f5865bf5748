package com.dradatec.androidtwelve.newoffline;

import java.util.List;

/**
 * The description of the web package built into the app (assets/offline.json, read with Gson): its
 * "version" and "router_list", the routes its pages serve.
 */
public class LocalOffline {
    private String version;
    private List<String> router_list;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getRouter_list() {
        return router_list;
    }

    public void setRouter_list(List<String> router_list) {
        this.router_list = router_list;
    }
}
