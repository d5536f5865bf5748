package com.dradatec.androidtwelve;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's part: Robolectric's AssetManager.list gives every file below the path ("1001/1001.txt")
 * where a device gives the path's own entries ("1001"), which the bundled-book import walks.
 * This keeps Robolectric's list and folds it to the entries of the path itself. Named in robolectric.properties,
 * so the tests and the start all have it.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class AssetListShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        Set<String> own = new LinkedHashSet<>();
        for (String name : all) {
            own.add(name.split("/")[0]);
        }
        return own.toArray(new String[0]);
    }
}
