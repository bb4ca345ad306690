/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads, play-services-ads 17.x),
 * which no registry serves. A plain stand-in: a request carries nothing, since no ad is ever served.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code passed to onAdFailedToLoad when there is no ad to show, as in the real SDK. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
