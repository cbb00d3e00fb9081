/*
 * Shows a grid of twelve car brands with a banner ad at the bottom, and opens CarSeriesActivity
 * for the tapped brand, often after an interstitial ad. onCreateView wires the grid, creates the
 * interstitial through Interstitialdata and builds the banner. onResume and the click handler
 * reload the interstitial when none is ready. A tap records clickPosition, which either the click
 * itself or the interstitial's close callback later reads to pick the brand from three parallel
 * arrays. isFail, shared between the click handler and the interstitial listener, decides whether
 * a tap goes through the ad or straight to the next screen.
 */
package com.alvezo.kunyou.carbrand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.ui.CarSeriesActivity;

public class FragmentCarHome extends Fragment {

    View view;
    MyAdapter adapter;
    GridView gridView;
    private String birth_Date;
    private TextView tv_birth_time, tv_check_time;
    private TextView submit;
    private String TAG = "FragmentLuck";

    private int clickPosition = 0;
    /**
     * Index i of car_name_list, car_icon_list and car_brand_list describes the same brand, so a
     * tap at position 2 sends the name 奥迪 and a brandid of 1.
     */
    String[] car_name_list = {"宝马", "阿尔法", "奥迪", "保时捷", "奔驰", "本田", "别克", "宾利", "大众", "法拉利", "丰田", "福特"};
    int[] car_icon_list = {R.mipmap.icon_baoma, R.mipmap.icon_arf, R.mipmap.icon_aodi, R.mipmap.icon_baoshijie, R.mipmap.icon_benchi, R.mipmap.icon_bentian, R.mipmap.icon_bieke, R.mipmap.icon_binli, R.mipmap.icon_dazhong, R.mipmap.icon_falali, R.mipmap.icon_fengtian, R.mipmap.icon_fute};
    int[] car_brand_list = {21, 2, 1, 27, 23, 20, 25, 26, 63, 86, 83, 84};

    protected FragmentManager mFragmentManager;
    private ATInterstitial mInterstitialAd;
    /**
     * Starts true, so the first taps try the interstitial. A failed load sets it false, which
     * sends later taps straight to CarSeriesActivity, and a successful load sets it back to true.
     */
    private boolean isFail = true;

    private String C_PlacementID="YOUR_INTERSTITIAL_PLACEMENT_ID";
    String PlacementId="YOUR_BANNER_PLACEMENT_ID";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.car_home, container, false);

        gridView = view.findViewById(R.id.grid_view_car_home);
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because on the ad path the navigation happens later in
                // onInterstitialAdClose, which reads this value.
                clickPosition = position;

                if(isFail){
                    // With an ad ready, this tap shows it and the brand screen opens when the ad
                    // closes; otherwise the tap only starts a load and opens nothing.
                    if (mInterstitialAd.isAdReady()) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        mInterstitialAd.load();
                    }
                }else {
                    // Path taken after a failed load: opens the brand screen at once, with its
                    // name and numeric id as extras.
                    startActivity(new Intent(getActivity(), CarSeriesActivity.class).putExtra("brandName", car_name_list[clickPosition]).putExtra("brandid", car_brand_list[clickPosition]));
                }


            }
        });

        // Creates mInterstitialAd, which the click handler uses without a null check, so this has
        // to run while the view is being built.
        Interstitialdata();

        //添加广告展示
        FrameLayout adContainer = view.findViewById(R.id.ad_view_container);
        mBannerView = new ATBannerView(getContext());
        mBannerView.setPlacementId(PlacementId);
        // The banner spans the full screen width in pixels and sits at the bottom of its
        // container, with its height left to the ad.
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
                // Detaches the banner from its container when the user closes it; the view itself
                // is destroyed only in onDestroyView.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) (mBannerView.getParent())).removeView(mBannerView);
                    }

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
        // Loading starts only after the listener is attached, so load failures reach the log.
        mBannerView.loadAd();

        return view;

    }

    @Override
    public void onDestroyView() {
        // Stops this view's banner; onCreateView makes a new one if the view is created again.
        mBannerView.destroy();
        super.onDestroyView();
    }

    ATBannerView mBannerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the interstitial for the host activity and attaches the listener that updates isFail
     * and does the deferred navigation. It then starts a first load unless an ad is already ready.
     */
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
                isFail = false;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Opens the brand screen for clickPosition, the cell that was tapped when the ad
                // was shown.
                Log.e(TAG, "onInterstitialAdLoadFail:" + "onInterstitialAdClose");
                startActivity(new Intent(getActivity(), CarSeriesActivity.class).putExtra("brandName", car_name_list[clickPosition]).putExtra("brandid", car_brand_list[clickPosition]));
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
        if (!mInterstitialAd.isAdReady()) {
            //load a interstitial
            mInterstitialAd.load();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume when no ad is ready, so one is more likely to be waiting by the
        // next tap. The null check skips this while no interstitial has been created.
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isAdReady()) {
                //load a interstitial
                mInterstitialAd.load();
            }
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The three brand arrays are parallel, so each has this length.
            return car_name_list.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; callers work from the position and the parallel arrays.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the id, so onItemClick receives an id equal to its
            // position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh cell on every call and ignores convertView, so no recycled view
            // carries an earlier brand's image or name.
            View view = getLayoutInflater().inflate(R.layout.fragment_car_item, null);
            ImageView iv = view.findViewById(R.id.iv);
            iv.setImageResource(car_icon_list[position]);
            TextView tv1 = view.findViewById(R.id.tv1);
            tv1.setText(car_name_list[position]);
            // Each cell is sized to a third of the grid's current height: a 900px grid gives 300px
            // cells.
            int gridHeight = gridView.getHeight();
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridHeight / 3);
            view.setLayoutParams(layoutParams);
            return view;
        }

    }

}
