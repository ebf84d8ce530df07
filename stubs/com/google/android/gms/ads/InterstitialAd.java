// Stand-in for the ads SDK's full-screen ad, which is not served here: there is no ad server, so
// no ad ever loads and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * Needs no ad unit ID first, unlike the SDK, which throws.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
