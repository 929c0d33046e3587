/*
 * Static-only helper, never instantiated, that starts loading a banner with a default ad request
 * built fresh on each call.
 */
package com.zenbevo.android.apps.sqliteviewer.base.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of the main screen.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static void loadAd(Activity activity, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
