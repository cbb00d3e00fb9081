/*
 * Shows a list of city fuel prices fetched over HTTP, with a banner ad across the bottom and an
 * interstitial ad. queryPrices sends a GET request. Its callback passes the response text to the
 * main thread through mHandler as message 112, and updateListView parses it there and appends rows
 * to mQueryList. mQueryList is the same list object the CarQueryAdapter displays. The banner is
 * created and loaded in onCreate and destroyed in onDestroy. The interstitial starts loading again
 * each time one is closed.
 */
package com.alvezo.kunyou.carbrand.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.adapter.CarQueryAdapter;
import com.alvezo.kunyou.carbrand.bean.QueryYjBean;
import com.alvezo.kunyou.carbrand.util.OkHttpUtils;
import com.alvezo.kunyou.carbrand.util.T;
import com.alvezo.kunyou.carbrand.util.TopApi;
import com.alvezo.kunyou.carbrand.util.URLs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPriceActivity extends FragmentActivity {
    private String TAG = "CarSeriesActivity";
    private ListView mListData;
    private CarQueryAdapter mAdapter;
    /**
     * Shared with mAdapter and only ever appended to, so each successful parse adds rows after any
     * already present.
     */
    private List<QueryYjBean> mQueryList;
    /**
     * Built in onCreate on the main thread, so its messages and posted runnables run on the UI
     * thread. The network callbacks depend on it existing before queryPrices is called.
     */
    private Handler mHandler;
    private String brandName = "汽车品牌";
    TextView simpleTitle;
    ImageView backWrap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_query_activity);
        mListData = findViewById(R.id.listData);
        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText("今日油价");
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // 112 is the tag onResponse puts on a message carrying the body text. Other values
                // are ignored.
                if(msg.what == 112)
                {
                    updateListView((String)msg.obj);
                }
                return false;
            }
        });
        // The adapter holds this same list and updateListView appends to it, so it must exist
        // before queryPrices runs.
        mQueryList = new ArrayList<QueryYjBean>();
        mAdapter = new CarQueryAdapter(this);
        mAdapter.setmQueryList(mQueryList);
        mListData.setAdapter(mAdapter);
        queryPrices();//执行数据请求
        FrameLayout adContainer = findViewById(R.id.adview_container);
        mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(PlacementId);
        // The banner spans the full screen width in pixels and sits at the bottom of the
        // container. On a 1080-pixel-wide screen it is 1080 px wide with a height set by its
        // content.
        int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mBannerView.setLayoutParams(lp);
        adContainer.addView(mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }
            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }
            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }
            @Override
            public void onBannerShow(ATAdInfo entity) {
            }
            @Override
            public void onBannerClose(ATAdInfo entity) {
                // 当Banner被用户手动关闭时回调，可以在这个回调做广告容器的移除操作
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }
            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        Interstitialdata();
        mBannerView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Stops the banner, so it no longer refreshes or holds this screen.
        mBannerView.destroy();
        super.onDestroy();
    }
    private ATBannerView mBannerView;
    /**
     * Field initializers run before onCreate, so this ID is already set when setPlacementId reads
     * it, even though the field is declared further down.
     */
    String  PlacementId = TopApi.Ba_PlacementId_300_2;
    private String C_PlacementID=TopApi.C_PlacementId;
    /**
     * Makes one request with no retry. On failure only a toast appears and the list stays as it
     * was.
     */
    private void queryPrices() {
        OkHttpUtils.get(URLs.car_query_url,new Callback() {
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
            public void onResponse(Call call, final Response response ) throws IOException {
                try {
                    ResponseBody body = response.body();
                    // A null body sends no message, so nothing is parsed and the list is
                    // unchanged.
                    if(body != null) {
                        // string() reads the whole body in one go, and a response body can be read
                        // this way only once.
                        String bodyStr = body.string();
                        Log.i(TAG, "获取数据成功.. body: " + bodyStr);
                        // obtain reuses a pooled Message rather than allocating a new one each
                        // time.
                        Message msg = Message.obtain();
                        msg.what = 112;
                        msg.obj = bodyStr;
                        mHandler.sendMessage(msg);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the oil price response and appends each city's prices to the list.
     *
     * @param result raw JSON response body
     */
    private void updateListView(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // A missing key or a non-integer error_code throws JSONException, which is caught
            // below. Rows added before the failure stay in mQueryList, but the adapter is not
            // notified.
            String resultText = jsonObject.getString("result");
            int errorCode = jsonObject.getInt("error_code");
            // Example: with error_code 0 and a result holding two city objects, two beans are
            // appended and the list grows by two. Any non-zero code appends nothing and does not
            // notify the adapter.
            if(errorCode == 0 && resultText != null)
            {
                JSONArray jsonArray = new JSONArray(resultText);
                for (int i = 0;i < jsonArray.length();i++){
                    // A city object missing any of city, 92h, 95h, 98h or 0h throws here and stops
                    // the loop.
                    JSONObject object = jsonArray.getJSONObject(i);
                    QueryYjBean bean = new QueryYjBean();
                    bean.setCity(object.getString("city"));
                    bean.setH92h(object.getString("92h"));
                    bean.setH95h(object.getString("95h"));
                    bean.setH98h(object.getString("98h"));
                    bean.setH0h(object.getString("0h"));
                    mQueryList.add(bean);
                }
                // The list passed here is the one the adapter already holds. notifyDataSetChanged
                // is what makes the ListView redraw with the new rows.
                mAdapter.setmQueryList(mQueryList);
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private ATInterstitial mInterstitialAd;
    /**
     * Creates the interstitial and its listener, then shows it right away only if an ad is already
     * available. Otherwise it starts a load.
     */
    private void Interstitialdata() {
        mInterstitialAd = new ATInterstitial(this, C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
            }
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
            }
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            }
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // 关闭回调
                //广告关闭后，可以调用ATInterstitial.load()方法为下一轮播出准备广告
                mInterstitialAd.load();
            }
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }
        });
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(this);
        } else {
            mInterstitialAd.load();
        }
    }
}
