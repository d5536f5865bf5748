package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's LoginResult. A login never succeeds here, so none is made.
 */
public final class LoginResult {
    private LoginResult() {
    }
}
