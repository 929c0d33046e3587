/*
 * Stand-in for the ad request of the ads library, which is not rebuilt here. It carries nothing;
 * the stand-in AdView takes it as the real one does.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
