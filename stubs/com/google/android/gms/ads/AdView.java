/*
 * Stand-in for the ad banner view of the ads library, which is not rebuilt here. It shows an
 * empty banner, fetches nothing, and keeps only the members that the app calls: loadAd, destroy,
 * pause and resume, whose effect isLoaded and isPaused report.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean loaded;
    private boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored here; the library's AdView fetches an ad with it.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void destroy() {
        loaded = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPaused() {
        return paused;
    }
}
