package com.pro_fast_secure.FlexVPNPro.helpers;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;

/** Stand-in for the ads service: no ads are loaded or shown; resetting consent resets the consent stand-in. */
public final class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public void resetGdpr(Activity activity) {
        UserMessagingPlatform.getConsentInformation(activity).reset();
    }
}
