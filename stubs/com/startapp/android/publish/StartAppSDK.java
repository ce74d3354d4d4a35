// Stand-in for the StartApp SDK (not the real library): init does nothing, no ad is served.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String accountId, String applicationId, boolean returnAds) {
    }
}
