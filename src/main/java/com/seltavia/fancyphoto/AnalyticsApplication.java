package com.seltavia.fancyphoto;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one analytics tracker that every screen sends its hits through.
 */
public class AnalyticsApplication extends Application {

    public Tracker mTracker;

    /**
     * Makes the tracker on the first call and returns the same one after that.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
