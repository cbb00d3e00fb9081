/*
 * Wraps a wrap-content, focusable PopupWindow configured through PopupWindowBuilder. The builder
 * writes the content view and two flags onto an unbuilt instance, and create runs build to make
 * the PopupWindow. When darkening is on, showAtLocation dims the host activity's window to half
 * opacity, and the dismiss listener set in build restores full opacity, so the dim lasts exactly
 * as long as the popup shows. create must come before showAtLocation or dissmiss, since until then
 * no PopupWindow exists.
 */
package com.alvezo.kunyou.carbrand.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made through PopupWindowBuilder. With the background dark, the activity behind
 * it is dimmed while it shows; with outside-touch dismissal, a touch outside closes it.
 */
public class CustomPopWindow {
    private final Context mContext;
    private View mContentView;
    private boolean mIsBackgroundDark;
    /**
     * Starts true, so outside touches close the popup unless the builder turns this off.
     */
    private boolean mIsOutsideTouchDismiss = true;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(mIsOutsideTouchDismiss);
        if (mIsOutsideTouchDismiss) {
            // A transparent background keeps the content's look while giving the PopupWindow a
            // background to handle outside touches with.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Without an Activity context there is no window to dim, so neither the dim nor its undo
        // is set up.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            final Window window = ((Activity) mContext).getWindow();
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(window, 1f);
                }
            });
        }
        return this;
    }

    private static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha applies to the whole activity window: 0.5 while the popup shows, 1 again on
        // dismiss.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mIsBackgroundDark && mContext instanceof Activity) {
            setWindowAlpha(((Activity) mContext).getWindow(), 0.5f);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mCustomPopWindow.mIsOutsideTouchDismiss = dismiss;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
