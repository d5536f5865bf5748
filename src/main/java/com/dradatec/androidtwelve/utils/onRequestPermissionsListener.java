/*
 * Declares two no-argument callbacks, onRequestBefore and onRequestLater, for implementers.
 */
package com.dradatec.androidtwelve.utils;

public interface onRequestPermissionsListener {
   void onRequestBefore();
   void onRequestLater();
}
