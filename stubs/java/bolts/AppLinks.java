package bolts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for Bolts' AppLinks: reads the target URL of an App Link from the intent that opened
 * the app. App Link navigation puts a bundle under "al_applink_data" whose "target_url" is the
 * address the link points to.
 */
public final class AppLinks {
    static final String KEY_APP_LINK_DATA = "al_applink_data";
    static final String KEY_TARGET_URL = "target_url";

    private AppLinks() {
    }

    /** @return the App Link's target URL, or null when the intent did not come from an App Link */
    public static Uri getTargetUrlFromInboundIntent(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle appLinkData = intent.getBundleExtra(KEY_APP_LINK_DATA);
        if (appLinkData == null) {
            return null;
        }
        String targetUrl = appLinkData.getString(KEY_TARGET_URL);
        return targetUrl == null ? null : Uri.parse(targetUrl);
    }
}
