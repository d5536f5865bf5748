/*
 * Holds a native ad's layout resource and the view ids of its parts, gathered through a chained
 * Builder; any id whose setter is never called stays 0.
 */
package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's ViewBinder: the layout of a native ad and the ids of its parts.
 */
public final class ViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int mainImageId;
    final int iconImageId;
    final int callToActionId;
    final int privacyInformationIconImageId;

    private ViewBinder(Builder builder) {
        layoutId = builder.mLayoutId;
        titleId = builder.mTitleId;
        textId = builder.mTextId;
        mainImageId = builder.mMainImageId;
        iconImageId = builder.mIconImageId;
        callToActionId = builder.mCallToActionId;
        privacyInformationIconImageId = builder.mPrivacyInformationIconImageId;
    }

    public static final class Builder {
        private final int mLayoutId;
        private int mTitleId;
        private int mTextId;
        private int mMainImageId;
        private int mIconImageId;
        private int mCallToActionId;
        private int mPrivacyInformationIconImageId;

        public Builder(int layoutId) {
            mLayoutId = layoutId;
        }

        public Builder titleId(int id) {
            mTitleId = id;
            return this;
        }

        public Builder textId(int id) {
            mTextId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mMainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            mIconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mCallToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            mPrivacyInformationIconImageId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
