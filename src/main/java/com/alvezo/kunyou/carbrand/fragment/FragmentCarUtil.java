/*
 * Builds a tools page with two tiles that open CarObdcodeActivity and QueryPriceActivity, a link
 * that pops up a service agreement and privacy notice, and a banner ad at the bottom. onCreateView
 * wires the click listeners and creates and loads the banner, which onDestroyView destroys.
 * showProtocol builds the popup text with two clickable ranges that open bundled HTML pages in
 * MyWebActivity. It keeps the popup in protocolPop so the popup's own button can dismiss it.
 */
package com.alvezo.kunyou.carbrand.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.ui.CarObdcodeActivity;
import com.alvezo.kunyou.carbrand.ui.MyWebActivity;
import com.alvezo.kunyou.carbrand.ui.QueryPriceActivity;
import com.alvezo.kunyou.carbrand.view.CustomPopWindow;

public class FragmentCarUtil extends Fragment {


    View view;
    /**
     * ll_list serves only as the anchor view for showing the protocol popup.
     */
    LinearLayout ll_obd_code,ll_gn_yj,ll_list;
    String TAG = "FragmentWatch";
    ATBannerView mBannerView;
    String PlacementId="YOUR_BANNER_PLACEMENT_ID";
    private TextView tv_xy;
    /**
     * Holds the popup most recently shown by showProtocol; the close button's listener reads it at
     * click time.
     */
    private CustomPopWindow protocolPop;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.car_util, container, false);
        ll_obd_code=view.findViewById(R.id.ll_obd_code);
        ll_gn_yj=view.findViewById(R.id.ll_gn_yj);
        ll_obd_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CarObdcodeActivity.class);
                startActivity(intent);
            }
        });
        ll_gn_yj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), QueryPriceActivity.class);
                startActivity(intent);
            }
        });

        ll_list = view.findViewById(R.id.ll_list);

        tv_xy=view.findViewById(R.id.tv_xy);
        tv_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocol();
            }
        });

        //添加广告展示
        FrameLayout adContainer = view.findViewById(R.id.adview_container);
        // Same banner setup as the car home page: full screen width, bottom gravity, and the
        // listener attached before loadAd.
        mBannerView = new ATBannerView(getContext());
        mBannerView.setPlacementId(PlacementId);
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
                // Closing the banner detaches it from adview_container; destroying it is left to
                // onDestroyView.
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
        mBannerView.loadAd();


        return view;

    }

    @Override
    public void onDestroyView() {
        // Stops this view's banner; onCreateView makes a new one if the view is created again.
        mBannerView.destroy();
        super.onDestroyView();
    }


    /**
     * Each call inflates new content and builds a new popup that replaces protocolPop, so repeated
     * taps on tv_xy create separate popups.
     */
    private void showProtocol(){
        View contentView = View.inflate(getContext(), R.layout.xiyi_protocol, null);
        // Reads protocolPop when clicked rather than at setup, so it dismisses the popup assigned
        // further down in this method.
        contentView.findViewById(R.id.sure_no).setOnClickListener(v1 -> {
            if (protocolPop!=null){
                protocolPop.dissmiss();
            }
        });

        TextView tv= contentView.findViewById(R.id.text);
        // The span offsets below are character indices into this exact string; editing the text
        // before them shifts which words become links.
        SpannableString spannableString = new SpannableString("请您本产品之前，请务必仔细阅读并理解服务协议及隐私政策中规定的多有权利和限制。\u00a0我们一向尊重并会严格保护用户在使用本产品时的合法权益（包括用户隐私、用户数据等）不受到任何侵犯。是用户（包括通过各种合法途径获取到本产品的自然人、法人或其他组织机构，以下简称“用户”或“您”）与我们之间针对本产品相关事项最终的、完整的且排他的协议，并取代、合并之前的当事人之间关于上述事项的讨论和协议。");
        // Characters 18 to 21 (the end index 22 is exclusive) are 服务协议. Tapping them opens the
        // bundled user.html page with the title 服务协议.
        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(getActivity(), MyWebActivity.class).putExtra("url", "file:///android_asset/user.html").putExtra("title","服务协议"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // After super applies the default link style, the link is recoloured blue and its
                // underline removed.
                ds.setColor(Color.parseColor("#007EEF"));
                ds.setUnderlineText(false);
            }
        },18,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 23 to 26 are 隐私政策 and open the bundled privacy.html page. Character 22,
        // between the two ranges, stays plain text.
        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(getActivity(), MyWebActivity.class).putExtra("url", "file:///android_asset/privacy.html").putExtra("title","隐私政策"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#007EEF"));
                ds.setUnderlineText(false);
            }
        },23,27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
        // so neither link would respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // Built with outside-touch dismissal turned off, so in this code the sure_no button's
        // listener is what closes it. The popup is shown centred over ll_list with no offset.
        protocolPop =  new CustomPopWindow.PopupWindowBuilder(getContext())
                    .setView(contentView)
                    .enableBackgroundDark(false)
                    .enableOutsideTouchableDissmiss(false)
                    .create();
            ///设置显示的位置
        protocolPop.showAtLocation(ll_list, Gravity.CENTER,0,0);

    }

}
