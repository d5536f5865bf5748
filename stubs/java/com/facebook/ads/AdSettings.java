package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Audience Network SDK's AdSettings: the test device ids are kept; without the ad
 * service they change nothing.
 */
public final class AdSettings {
    private static final Set<String> sTestDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static synchronized void addTestDevice(String deviceIdHash) {
        sTestDevices.add(deviceIdHash);
    }
}
