/*
 * Lists the car series of one brand, chosen by the "brandid" Intent extra, and titles the screen
 * with the "brandName" extra. onCreate binds an empty mSeriesList to the adapter, creates mHandler
 * and starts querySeries, then sets up a banner ad. querySeries fetches over HTTP and hands the
 * raw reply to mHandler as message 112. updateListView then parses it on the UI thread and appends
 * the series to the list the adapter shares. A nonzero error code or a parse error leaves the list
 * empty, with no notice.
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
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.adapter.SeriesAdapter;
import com.alvezo.kunyou.carbrand.bean.SeriesBean;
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

public class CarSeriesActivity extends FragmentActivity {
    private String TAG = "CarSeriesActivity";

    /**
     * Read once from the Intent and appended to the query URL; it is 0 when the extra is missing.
     */
    private int brandid;
    private ListView mListData;
    private Handler mHandler;
    private List<SeriesBean> mSeriesList;
    private SeriesAdapter mAdapter;
    TextView simpleTitle;
    /**
     * Overwritten in onCreate by the Intent extra. If that extra is missing it becomes null, and
     * the title ends in the text "null".
     */
    private String brandName = "汽车品牌";
    /**广告类对象*/
    ATBannerView mBannerView;
    /**横幅广告位ID*/
    String PlacementId = "YOUR_BANNER_PLACEMENT_ID";
    ImageView backWrap;

    /**
     * onCreate()：Activity创建，可以用来加载布局以及做其他初始化工作
     * 参数Bundle savedInstanceState：保存Activity的状态，当Activity因意外情况销毁时，
     * 会把Activity在销毁前的状态保存在此参数中，这样Activity被系统重新创建时，保存的数据可以重新被创建的Activity所使用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_series_activity);
        brandid = getIntent().getIntExtra("brandid", 0);
        brandName = getIntent().getStringExtra("brandName");
        mListData = findViewById(R.id.listData);
        simpleTitle=findViewById(R.id.simpleTitle);
        // String concatenation turns a null brandName into "null", so the title always has the
        // prefix.
        simpleTitle.setText("汽车品牌--"+brandName);
        backWrap=findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarSeriesActivity.this.finish();
            }
        });
        // Created on the UI thread before querySeries, so the network callback can post to it and
        // handleMessage can touch views.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 112) {
                    updateListView((String) msg.obj);
                }
                return false;
            }
        });
        // The adapter is given the same list that updateListView appends to, so the rows appear
        // after notifyDataSetChanged.
        mSeriesList = new ArrayList<>();
        mAdapter = new SeriesAdapter(this);
        mAdapter.setSeries(mSeriesList);
        mListData.setAdapter(mAdapter);
        // Needs mHandler, mSeriesList and mAdapter to exist already, because the reply path uses
        // all three.
        querySeries();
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
     * Sends an asynchronous GET and returns at once. The reply reaches the UI only through
     * mHandler.
     */
    private void querySeries() {
        String url = "http://apis.juhe.cn/cxdq/series?key=YOUR_CXDQ_API_KEY&brandid=" + brandid;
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
                    // With no body, no message is sent and the list stays empty.
                    if (body != null) {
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
     * Expects "error_code" and an array under "result". For example,
     * {"error_code":0,"result":[{"id":3,"name":"A","brandid":1,"levelid":2,"levelname":"B","sname":"C"}]}
     * adds one series with id 3. A nonzero code returns with no notice, and the screen stays open
     * with an empty list.
     */
    private void updateListView(String json) {
        //先解析外层
        try {
            JSONObject object = new JSONObject(json);
            String result = object.getString("result");
            int error_code = object.getInt("error_code");
            if (error_code != 0 || result == null) {
                return;
            }
            //result解析
            JSONArray resultArray = new JSONArray(result);
            for (int i = 0; i < resultArray.length(); i++) {
                // Each element needs all six keys with the right types. Otherwise the loop stops
                // in the catch.
                JSONObject resultObject = resultArray.getJSONObject(i);
                SeriesBean series = new SeriesBean();
                series.setId(resultObject.getInt("id"));
                series.setName(resultObject.getString("name"));
                series.setBrandid(resultObject.getInt("brandid"));
                series.setLevelid(resultObject.getInt("levelid"));
                series.setLevelname(resultObject.getString("levelname"));
                series.setSname(resultObject.getString("sname"));
                // Appends without clearing, so a second reply would add its rows after the first.
                mSeriesList.add(series);
            }
            mAdapter.setSeries(mSeriesList);
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
