package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken. Nobody can log in to Facebook here, so there is
 * never a current token.
 */
public final class AccessToken {
    private final String mUserId;

    private AccessToken(String userId) {
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getUserId() {
        return mUserId;
    }
}
