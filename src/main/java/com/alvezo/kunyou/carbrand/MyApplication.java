package com.alvezo.kunyou.carbrand;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.alvezo.kunyou.carbrand.util.T;

/**
 * Gives util.T its context, so toasts show, and starts the ad SDK when MainActivity calls
 * initAtsdk.
 */
public class MyApplication extends Application {
    private static final String AT_APP_ID = "YOUR_AT_APP_ID";
    private static final String AT_APP_KEY = "YOUR_AT_APP_KEY";
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        T.context = this;
    }

    public static void initAtsdk() {
        ATSDK.init(instance, AT_APP_ID, AT_APP_KEY);
    }
}
