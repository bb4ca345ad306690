/*
 * Stand-in for Google Mobile Ads' banner AdView (com.google.android.gms.ads, play-services-ads 17.x),
 * which no registry serves. A plain stand-in: an empty FrameLayout that shows nothing; every load
 * reports onAdFailedToLoad(ERROR_CODE_NO_FILL) to the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    // Posted so the result arrives after loadAd returns, as with a real network load.
    private final Runnable reportNoFill = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(reportNoFill);
    }

    public void pause() {
    }

    public void resume() {
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        mainHandler.removeCallbacks(reportNoFill);
        adListener = null;
    }
}
