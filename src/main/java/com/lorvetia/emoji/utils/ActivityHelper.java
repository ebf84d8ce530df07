/*
 * Wraps one InterstitialAd. requestAd starts a load only while nothing is loaded, resume asks
 * again, and onImageSaved shows a loaded ad or else starts a load for the next save.
 */
package com.lorvetia.emoji.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one interstitial ad for the activity: asks for one whenever none has loaded and shows it
 * after an image is saved once one has.
 */
public class ActivityHelper {
    private final InterstitialAd interstitialAd;

    public ActivityHelper(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        // Starts loading at construction so an ad may be ready by the first save.
        requestAd();
    }

    public void resume() {
        requestAd();
    }

    public void onImageSaved() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestAd();
        }
    }

    private void requestAd() {
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
