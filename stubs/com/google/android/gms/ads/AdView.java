// Stand-in for the ads SDK's banner view, which is not served here: an empty view that asks no
// ad server and shows no ad. Only the members the project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts a request with no ad size or unit ID set, unlike the SDK, which throws.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
