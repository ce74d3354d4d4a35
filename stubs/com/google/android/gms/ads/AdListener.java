// Stand-in for the AdMob SDK's AdListener (not the real library): no ad is served, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
