/*
 * Shows a grid of car brands for one first letter and opens CarSeriesActivity for the tapped
 * brand, sometimes only after an interstitial ad. A brand query runs off the UI thread, and its
 * response text reaches mHandler as message 112. On the main thread, updateListView parses that
 * text into CarBrandList, which MyAdapter reads directly. The letter starts as "A" and changes
 * when tv_cx is tapped with valid input. A tap either opens the series page at once or first shows
 * or loads the ad, in which case the ad's close callback opens the page using the saved
 * clickPosition.
 */
package com.alvezo.kunyou.carbrand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.bumptech.glide.Glide;
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.bean.CarBrandBean;
import com.alvezo.kunyou.carbrand.ui.CarSeriesActivity;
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

public class FragmentCarConter extends Fragment {
    private String TAG = "FragmentLuck";
    private EditText edit_brand;
    View view;
    GridView gridView;
    MyAdapter adapter;
    private TextView tv_cx;
    private TextView tv_brand_title;
    /**
     * Built in onCreate, which runs before onCreateView, so it exists before queryBrands first
     * posts to it. It is bound to the looper of the thread that creates it, here the main thread.
     */
    private Handler mHandler;
    /**
     * Index of the last tapped grid item, kept so the ad close callback can open the matching
     * brand.
     */
    private int clickPosition = 0;
    /**
     * Set to true when an ad loads and to false when a load fails. It starts true, so taps made
     * before any ad callback take the ad path.
     */
    private boolean isFail = true;
    private ATInterstitial mInterstitialAd;
    private String C_PlacementID = "b6123777c0a121";

    /**
     * Replaced rather than cleared on each successful parse. MyAdapter reads this field on every
     * call, so it always sees the latest list.
     */
    private List<CarBrandBean> CarBrandList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.car_content, container, false);

        gridView = view.findViewById(R.id.grid_view_car_home);
        tv_cx = view.findViewById(R.id.tv_cx);
        tv_brand_title = view.findViewById(R.id.tv_brand_title);
        edit_brand = view.findViewById(R.id.edit_brand);

        adapter = new MyAdapter();
        // Reset so a newly created view shows an empty grid until the first query answers.
        CarBrandList = new ArrayList<>();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // The first load asks for brands starting with "A"; the title text is not set here.
        queryBrands("A");

        tv_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String first_letter = edit_brand.getText().toString().trim();
                // Accepts one or more ASCII letters, so "bm" passes. The title shows the input in
                // upper case, while the query sends it as typed.
                if (!first_letter.matches("^[A-Za-z]+$")) {
                    T.show("请输入A-Z的字母！");
                    return;
                }
                tv_brand_title.setText("当前品牌首字母：" + first_letter.toUpperCase());
                queryBrands(first_letter);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickPosition = position;
                // With isFail true, the ad is shown if it is ready. If it is not ready, it is only
                // loaded, and this tap opens nothing.
                if (isFail) {
                    if (mInterstitialAd.isAdReady()) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        mInterstitialAd.load();
                    }
                } else {
                    // Taken after the last ad load failed, so the series page opens with no ad.
                    startActivity(new Intent(getActivity(), CarSeriesActivity.class)
                            .putExtra("brandName", CarBrandList.get(position).getBrand_name())
                            .putExtra("brandid", CarBrandList.get(position).getId())
                    );
                }

            }
        });
        // Creates the ATInterstitial that the item click listener uses and starts loading it.
        Interstitialdata();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {

                // 112 is the what value set in queryBrands. Any other message is ignored.
                if (msg.what == 112) {
                    updateListView((String) msg.obj);
                }
                // Returning false lets the Handler's own handleMessage run as well, and for a
                // plain Handler that method does nothing.
                return false;
            }
        });

    }

    private void updateListView(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // getInt and getString throw JSONException when a key is missing. The exception is
            // caught below, and the grid keeps its old list.
            int error_code = object.getInt("error_code");
            String array = object.getString("result");
            if (error_code == 0 && array != null) {
                // A new list is built only when error_code is 0. Any other code leaves the current
                // brands in place.
                CarBrandList = new ArrayList<>();
                JSONArray js = new JSONArray(array);
                for (int i = 0; i < js.length(); i++) {
                    JSONObject obj = js.getJSONObject(i);
                    CarBrandBean car = new CarBrandBean();
                    car.setId(obj.getInt("id"));
                    car.setFirst_letter(obj.getString("first_letter"));
                    car.setBrand_name(obj.getString("brand_name"));
                    car.setBrand_logo(obj.getString("brand_logo"));
                    CarBrandList.add(car);
                }
                // Safe to touch the adapter here because updateListView is only called from
                // mHandler's callback on the main thread.
                adapter.notifyDataSetChanged();


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void queryBrands(String first_letter) {
        // first_letter is appended without URL encoding, and the click listener's check limits it
        // to letters.
        String url = "http://apis.juhe.cn/cxdq/brand" + "?key=" + "YOUR_JUHE_API_KEY" + "&first_letter=" + first_letter;
        // A failed request shows a notice and leaves the grid unchanged.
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
                    // Like onFailure, this runs off the UI thread, so the body is read here and
                    // its text is handed to the main thread as message 112. A null body sends
                    // nothing.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String s = body.string();
                        Log.i(TAG, "获取数据成功.. body: " + s);
                        Message msg = Message.obtain();
                        msg.what = 112;
                        msg.obj = s;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // A failure while reading the body is only printed, and the grid is not
                    // updated.
                    e.printStackTrace();
                }
            }
        });
    }

    //插页广告
    private void Interstitialdata() {
        mInterstitialAd = new ATInterstitial(getActivity(), C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isFail = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                // After a failed load, taps skip the ad and open the series page directly until a
                // later load succeeds and sets isFail back to true.
                isFail = false;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.e(TAG, "onInterstitialAdLoadFail:onInterstitialAdClose");

                // Completes the ad path of a grid tap. clickPosition indexes CarBrandList as it
                // stands when the ad closes.
                startActivity(new Intent(getActivity(), CarSeriesActivity.class)
                        .putExtra("brandName", CarBrandList.get(clickPosition).getBrand_name())
                        .putExtra("brandid", CarBrandList.get(clickPosition).getId())
                );
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }
        });
        // Starts loading at once so that an ad may be ready by the first tap.
        if (!mInterstitialAd.isAdReady()) {
            mInterstitialAd.load();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Null until onCreateView has run Interstitialdata. When the ad exists but is not ready,
        // another load starts on each resume.
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isAdReady()) {
                mInterstitialAd.load();
            }

        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return CarBrandList.size();
        }

        @Override
        public Object getItem(int i) {
            return CarBrandList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the recycled view, so each bind
            // also reloads the logo through Glide. For a grid 900 px high, each row is set to 300
            // px.
            View v = getLayoutInflater().inflate(R.layout.fragment_car_item, null);

            ImageView ivIcon = v.findViewById(R.id.iv);
            TextView tvMark = v.findViewById(R.id.tv1);

            tvMark.setText(CarBrandList.get(i).getBrand_name());

            Glide.with(getContext()).load(CarBrandList.get(i).getBrand_logo()).centerCrop()
                    .placeholder(R.mipmap.ic_launcher).into(ivIcon);

            //定义GridView的item的高度，3表示gridview显示行数
            int itemHeight = gridView.getHeight() / 3;
            //设置item的大小
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            return v;
        }
    }
}
