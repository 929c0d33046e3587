package com.zenbevo.android.apps.sqliteviewer.base.ads;

import android.app.Activity;

/**
 * Loads the banner of the main screen.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static void loadAd(Activity activity, com.google.android.gms.a.f adView) {
        adView.loadAd();
    }
}
