/*
 * Looks up an OBD fault code that the user types in. Tapping tv_cx_obd trims the EditText and
 * calls queryObdCode. queryObdCode URL-encodes the code, numbers the request from mQueryCount and
 * sends it over HTTP. The reply body goes to mHandler as message 112, carrying its request number
 * in arg1. The handler passes only the latest request's reply to showAnswer, which parses the JSON
 * into four TextViews. onCreate also places a banner ad at the bottom and shows or loads an
 * interstitial.
 */
package com.alvezo.kunyou.carbrand.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.util.OkHttpUtils;
import com.alvezo.kunyou.carbrand.util.T;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CarObdcodeActivity extends FragmentActivity {
    private String TAG = "CarObdcodeActivity";
    private Handler mHandler;
    /** Counts the lookups sent, so that only the answer to the latest one is shown. */
    private int mQueryCount;
    TextView simpleTitle;
    ImageView backWrap;
    String PlacementId = "YOUR_BANNER_PLACEMENT_ID";
    /**广告类对象*/
    ATBannerView mBannerView;

    /**
     * Tapping this view starts a lookup with the current text of edit_brand.
     */
    private TextView tv_cx_obd;
    private EditText edit_brand;
    TextView tv_sycx;
    /**
     * These four TextViews keep the last shown answer until a later successful reply replaces it.
     */
    TextView tv_zwhy;
    TextView tv_gzfw;
    TextView tv_ms;
    private ATInterstitial mInterstitialAd;
    private String C_PlacementID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_obd_activity);
        simpleTitle = findViewById(R.id.simpleTitle);
        tv_sycx = findViewById(R.id.tv_sycx);
        tv_zwhy = findViewById(R.id.tv_zwhy);
        tv_gzfw = findViewById(R.id.tv_gzfw);
        tv_ms = findViewById(R.id.tv_ms);
        simpleTitle.setText("OBD故障码查询");
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarObdcodeActivity.this.finish();
            }
        });
        tv_cx_obd = findViewById(R.id.tv_cx_obd);
        edit_brand = findViewById(R.id.edit_brand);
        tv_cx_obd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is only trimmed. An empty string is still sent as a query.
                String trim = edit_brand.getText().toString().trim();
                queryObdCode(trim);
            }
        });
        // Created on the UI thread so handleMessage can set the TextViews. Network replies arrive
        // here under message code 112, with the number of their lookup in arg1.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Example: two taps set mQueryCount to 2. If the reply tagged 1 arrives after
                // that, it fails this check and is dropped.
                if (msg.what == 112 && msg.arg1 == mQueryCount) {
                    showAnswer((String) msg.obj);
                }
                return false;
            }
        });
        FrameLayout container = this.findViewById(R.id.adview_container);
        /**
         * 初始化广告位
         */
        mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(PlacementId);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Full screen width in pixels, height wrapped, pinned to the bottom of the container.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.addView(mBannerView);
        /**
         * 设置横幅广告监听事件
         */
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }
            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:"+  adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Removing the banner frees its space. The checks make a repeated close do
                // nothing.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }
        });
        // Shows an interstitial only if one is already loaded; otherwise it starts a load.
        Interstitialdata();
        /**
         * 加载广告
         */
        mBannerView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Stops the banner, so it no longer refreshes or holds this screen.
        mBannerView.destroy();
        super.onDestroy();
    }

    /**
     * Expects "error_code" and an object under "result". A nonzero code returns quietly, with no
     * notice and no view change. optString gives an empty string for a missing key, so a partial
     * answer shows empty labels instead of failing.
     */
    private void showAnswer(String json) {
        //先解析外层
        try {
            JSONObject object = new JSONObject(json);
            String result = object.getString("result");
            int error_code = object.getInt("error_code");
            if (error_code != 0 || result == null) {
                return;
            }
            //result解析
            JSONObject resultObject = new JSONObject(result);
            tv_sycx.setText("适用车型: " + resultObject.optString("sycx"));
            tv_zwhy.setText("中文含义: " + resultObject.optString("zwhy"));
            tv_gzfw.setText("故障范围: " + resultObject.optString("gzfw"));
            tv_ms.setText("故障描述: " + resultObject.optString("ms"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void queryObdCode(String code) {
        // user input goes into the query string, so it is encoded
        String encodedCode;
        try {
            // For example, "P0 1" becomes "P0+1", so spaces and reserved characters can't break
            // the query string.
            encodedCode = URLEncoder.encode(code, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch does not run in practice. It
            // would send the raw text.
            encodedCode = code;
        }
        String url = "http://apis.juhe.cn/obdcode/query?key=YOUR_OBDCODE_API_KEY&code=" + encodedCode;
        // Pre-increment gives the first lookup the number 1. The final copy lets the callback tag
        // its reply with this request's number.
        final int query = ++mQueryCount;
        OkHttpUtils.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called off the UI thread, so the notice goes through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        T.show("网络连接失败，请检查网络后重试！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    // With no body, no message is sent and the views keep their old text.
                    if (body != null) {
                        String result = body.string();
                        Log.i(TAG, "获取数据成功.. body: " + result);
                        Message msg = Message.obtain();
                        msg.what = 112;
                        msg.obj = result;
                        // Each tap sends a new request. A reply that arrives after a later tap is
                        // dropped in handleMessage, so it can't overwrite the later code's answer.
                        msg.arg1 = query;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds the interstitial with a listener that logs errors and reloads after each close, then
     * shows a ready ad or starts a load.
     */
    private void Interstitialdata(){
        /**
         * 插屏广告
         */
        mInterstitialAd = new ATInterstitial(this, C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:"+  adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Loading again after a close lets a later isAdReady check succeed.
                mInterstitialAd.load();//预加载下一次广告
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:"+  adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }
        });
        if (mInterstitialAd.isAdReady()){
            mInterstitialAd.show(this);
        } else {
            mInterstitialAd.load();
        }

    }
}
