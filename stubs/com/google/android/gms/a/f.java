/*
 * Stand-in for the ad banner view of the ads library, which is not rebuilt here. It shows an
 * empty banner, fetches nothing, and keeps only the members that the app calls: the load call
 * and a() destroy, b() pause, c() resume.
 */
package com.google.android.gms.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class f extends View {

    private boolean loaded;
    private boolean paused;

    public f(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        loaded = true;
    }

    public void a() {
        loaded = false;
    }

    public void b() {
        paused = true;
    }

    public void c() {
        paused = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPaused() {
        return paused;
    }
}
