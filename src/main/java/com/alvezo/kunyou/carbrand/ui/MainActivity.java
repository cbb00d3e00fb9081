/*
 * Runs the app's main screen: three fragments in a ViewPager, with three text tabs that act as a
 * bottom bar. A tab tap and a swipe both end in change, so the highlighted tab always matches the
 * current page. The list filled in onCreate is shared with MyAdapter, so it must be filled before
 * setAdapter runs. A back press exits only if it comes soon after an earlier one.
 */
package com.alvezo.kunyou.carbrand.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvezo.kunyou.carbrand.MyApplication;
import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.fragment.FragmentCarConter;
import com.alvezo.kunyou.carbrand.fragment.FragmentCarHome;
import com.alvezo.kunyou.carbrand.fragment.FragmentCarUtil;
import com.alvezo.kunyou.carbrand.util.T;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    ViewPager pager;
    /**
     * Fragments in page order. Index 0, 1 and 2 match tv1, tv2 and tv3, and the values passed to
     * change and setCurrentItem.
     */
    ArrayList<Fragment> list;
    TextView tv1,tv2,tv3;
    private static final String TAG = "MainActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb_activity_home);
        MyApplication.initAtsdk();
        pager = findViewById(R.id.pager);
        list = new ArrayList<>();
        list.add(new FragmentCarHome());
        list.add(new FragmentCarConter());
        list.add(new FragmentCarUtil());

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);

        // Swiping changes the page without touching a tab, so the tab highlight is refreshed from
        // the selected position here.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter reads list, so the three fragments must already be added at this point.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));

    }

    /**
     * Returns the fragments built in onCreate rather than making new ones, so getItem gives the
     * same instance for a position each time. A position outside 0 to list.size()-1 throws from
     * ArrayList.get.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * The empty body replaces the base class's teardown, so a page's fragment is not detached
         * when it leaves the pager's range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
    @Override
    public void onClick(View v) {
        // change runs here and again through onPageSelected when the page actually moves. Tapping
        // tv2 while on page 0 calls change(1), then setCurrentItem(1) fires onPageSelected(1),
        // which calls change(1) again. The result is the same. Tapping the tab that is already
        // selected does not move the page, so only the direct call runs.
        switch (v.getId()) {
            case R.id.tv1:
                change(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tv2:
                change(1);
                pager.setCurrentItem(1);
                break;
            case R.id.tv3:
                change(2);
                pager.setCurrentItem(2);
                break;
        }
    }

    /**
     * First resets every tab to its unselected icon and colour, then highlights tab index. A value
     * outside 0–2 leaves every tab unselected.
     */
    void change(int index) {
        tv3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cb33, 0, 0);
        tv3.setTextColor(getResources().getColor(R.color.line));
        tv2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cb22, 0, 0);
        tv2.setTextColor(getResources().getColor(R.color.line));
        tv1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cb11, 0, 0);
        tv1.setTextColor(getResources().getColor(R.color.line));
        // Example: change(2) leaves tv1 on cb11 and tv2 on cb22, both in the line colour, and sets
        // tv3 to cb3 in the h_body colour.
        switch (index) {
            case 0:
                tv1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cb1, 0, 0);
                tv1.setTextColor(getResources().getColor(R.color.h_body));
                break;
            case 1:
                tv2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cb2, 0, 0);
                tv2.setTextColor(getResources().getColor(R.color.h_body));
                break;
            case 2:
                tv3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cb3, 0, 0);
                tv3.setTextColor(getResources().getColor(R.color.h_body));
                break;
        }
    }
    /**
     * Starts at 0, so the first press always shows the notice, because the elapsed time is far
     * above 2000 ms.
     */
    long lastBackPressTime;
    @Override
    public void onBackPressed() {
        // Exit only when back is pressed twice within two seconds
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // Example: a press at 10000 ms stores that time. A press at 11500 ms gives 1500, which
            // is not above 2000, so the activity finishes. A press at 12500 ms instead gives 2500,
            // which shows the notice again and resets the time.
            lastBackPressTime = System.currentTimeMillis();
            T.show("再按一次返回键退出程序");
        } else {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
}
