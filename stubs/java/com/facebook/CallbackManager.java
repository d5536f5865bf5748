package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager: routes activity results to the login and share
 * callbacks. No Facebook screen is ever started here, so no result is ever Facebook's.
 */
public interface CallbackManager {
    /** @return true when the result belonged to a Facebook request (never, here) */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
