/*
 * Shows short toasts through a static context. show does nothing until context is assigned
 * somewhere else.
 */
package com.alvezo.kunyou.carbrand.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static Context context;
    public static void show(String s) {
        if (context == null) return;
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
