/*
 * Stand-in for the ad SDK, which no registry here serves: just the members the app calls.
 * There is no ad network behind it, so it has no ad to give.
 */
package com.anythink.core.api;

import android.content.Context;

/** Starting the SDK has nothing to do here: there is no ad network to sign in to. */
public class ATSDK {
    public static void init(Context appContext, String appId, String appKey) {
    }
}
