/*
 * Shows the car models of one series, chosen by the "series_id" Intent extra, with the "name"
 * extra as the screen title. onCreate binds an empty mModelList to the adapter, creates mHandler
 * and starts queryModels before setting up the banner and interstitial ads. queryModels fetches
 * the list over HTTP and hands the raw reply to mHandler as message 112, so updateListView parses
 * it on the UI thread. updateListView fills mModelList, the list the adapter shares, and refreshes
 * the rows. An error code or an empty result shows a notice and closes the screen.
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

import androidx.fragment.app.FragmentActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.adapter.CarModelAdapter;
import com.alvezo.kunyou.carbrand.bean.CarModelBean;
import com.alvezo.kunyou.carbrand.util.OkHttpUtils;
import com.alvezo.kunyou.carbrand.util.T;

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

public class CarModelActivity extends FragmentActivity {
    private String TAG = "CarSeriesActivity";

    /**
     * Read once from the Intent and appended to the query URL; it is 0 when the extra is missing.
     */
    private int series_id;
    private ListView mListData;
    private Handler mHandler;
    /**
     * The same list object is handed to the adapter, so rows appended in updateListView show once
     * notifyDataSetChanged is called.
     */
    private List<CarModelBean> mModelList;
    private CarModelAdapter mAdapter;
    TextView simpleTitle;
    String name="";
    /**
     * Created in Interstitialdata; its close listener loads the next ad into the same object.
     */
    private ATInterstitial mInterstitialAd;
    /**广告类对象*/
    ATBannerView mBannerView;
    /**横幅广告位ID*/
    String PlacementId = "YOUR_BANNER_PLACEMENT_ID";
    ImageView backWrap;
    private String C_PlacementID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * onCreate()：Activity创建，可以用来加载布局以及做其他初始化工作
     * 参数Bundle savedInstanceState：保存Activity的状态，当Activity因意外情况销毁时，
     * 会把Activity在销毁前的状态保存在此参数中，这样Activity被系统重新创建时，保存的数据可以重新被创建的Activity所使用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_series_activity);
        // A missing extra gives 0, and the request is still sent with series_id=0.
        series_id = getIntent().getIntExtra("series_id", 0);
        name= getIntent().getStringExtra("name");
        mListData = findViewById(R.id.listData);
        simpleTitle=findViewById(R.id.simpleTitle);
        simpleTitle.setText(name);
        backWrap=findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarModelActivity.this.finish();
            }
        });
        // Created on the UI thread in onCreate, so handleMessage runs there. It must exist before
        // queryModels runs, because the network callback posts to it.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 112 is the code queryModels puts on its message. Any other code is ignored.
                if (msg.what == 112) {
                    updateListView((String) msg.obj);
                }
                return false;
            }
        });
        // The list and adapter must exist before queryModels, because updateListView appends to
        // mModelList and notifies mAdapter. The ListView is bound to the empty list at once, so
        // the screen shows no rows until a reply arrives.
        mModelList = new ArrayList<>();
        mAdapter = new CarModelAdapter(this);
        mAdapter.setCarModel(mModelList);
        mListData.setAdapter(mAdapter);
        queryModels();
        FrameLayout container = this.findViewById(R.id.adview_container);
        /**
         * 初始化广告位
         */
        mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(PlacementId);
        // The banner takes the full screen width in pixels, wraps its height and is pinned to the
        // bottom of the container.
        int width = getResources().getDisplayMetrics().widthPixels;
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
                // Removing the banner from its parent frees its space. The null and parent checks
                // make a repeated close do nothing.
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
     * Sends an asynchronous GET and returns at once. Results and failures reach the UI only
     * through mHandler.
     */
    private void queryModels() {
        String url = "http://apis.juhe.cn/cxdq/models?key=YOUR_CXDQ_API_KEY&series_id=" + series_id;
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
                    // With no body, no message is sent, so the list stays empty and no notice
                    // appears.
                    if (body != null) {
                        // Reads the whole body as text. An IOException here is caught below, and
                        // no message is sent.
                        String result = body.string();
                        Log.i(TAG, "获取数据成功.. body: " + result);
                        Message msg = Message.obtain();
                        msg.what = 112;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects an object with "error_code" and "result". For example,
     * {"error_code":0,"result":[{"id":1,"name":"A","series_id":5,"year":"2020","peizhi":"B"}]}
     * adds one model with id 1. If either key is missing, getString or getInt throws, which leads
     * to the catch notice, and the screen stays open.
     */
    private void updateListView(String json) {
        //先解析外层
        try {
            JSONObject object = new JSONObject(json);
            // getString turns the result array into its JSON text, which is parsed again at the
            // JSONArray step. A JSON null comes back as the text "null", which the check below
            // handles.
            String result = object.getString("result");
            Log.i(TAG, "获取数据成功.. result: " + result);
            int error_code = object.getInt("error_code");
            // A nonzero error code shows the notice and closes the screen, returning the user to
            // the previous one.
            if (error_code != 0 || result == null) {
                T.show("该品牌此类系列暂无法查询到内容！请您谅解！");
                finish();
                return;
            }
            if(null==result||0==result.length()||result.equals("null")){
                T.show("该品牌此类系列暂无法查询到内容！请您谅解！");
                finish();
                return;
            }
            //result解析
            JSONArray resultArray = new JSONArray(result);
            for (int i = 0; i < resultArray.length(); i++) {
                // Each element must have all five keys with the right types. Otherwise getInt or
                // getString throws and the loop stops in the catch.
                JSONObject resultObject = resultArray.getJSONObject(i);
                CarModelBean model = new CarModelBean();
                model.setId(resultObject.getInt("id"));
                model.setName(resultObject.getString("name"));
                model.setSeries_id(resultObject.getInt("series_id"));
                model.setYear(resultObject.getString("year"));
                model.setPeizhi(resultObject.getString("peizhi"));
                // Appends without clearing, so a second reply would add its rows after the first.
                mModelList.add(model);
            }
            // Passes the same list again and notifies the adapter so the ListView redraws with the
            // new rows.
            mAdapter.setCarModel(mModelList);
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            T.show("该品牌此类系列暂无法查询到内容！请您谅解！");
        }

    }
    /**
     * Builds the interstitial and its listener, then either shows a ready ad or starts loading
     * one.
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
                // Loads a new ad after each close, so a later isAdReady check can succeed.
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
