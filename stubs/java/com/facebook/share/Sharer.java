package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's Sharer: only its Result type is used.
 */
public interface Sharer {
    final class Result {
        private Result() {
        }
    }
}
