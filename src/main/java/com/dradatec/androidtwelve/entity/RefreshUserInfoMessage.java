package com.dradatec.androidtwelve.entity;

/**
 * Event posted after a login or bind changed the stored user; the person pages reload it.
 */
public class RefreshUserInfoMessage {
}
