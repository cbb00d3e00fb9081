/*
 * Checks MainActivity's three-tab layout: the pager holds FragmentCarHome, FragmentCarConter and
 * FragmentCarUtil in that order. Clicking a tab or moving the pager must select the matching page
 * and highlight only that tab, and back must be pressed twice to close the app.
 */
package com.alvezo.kunyou.carbrand.ui;

import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.fragment.FragmentCarConter;
import com.alvezo.kunyou.carbrand.fragment.FragmentCarHome;
import com.alvezo.kunyou.carbrand.fragment.FragmentCarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeTabsAndTheTabsSwitchPageAndHighlight() {
        MainActivity activity = startApp();
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertTrue(activity.list.get(0) instanceof FragmentCarHome);
        assertTrue(activity.list.get(1) instanceof FragmentCarConter);
        assertTrue(activity.list.get(2) instanceof FragmentCarUtil);
        assertHighlight(activity, activity.tv1);

        // The clicks go to tab 2, back to tab 1, then to tab 3, so each tab is seen both selected
        // and deselected.
        activity.tv2.performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        assertHighlight(activity, activity.tv2);
        activity.tv1.performClick();
        assertEquals(0, activity.pager.getCurrentItem());
        assertHighlight(activity, activity.tv1);
        activity.tv3.performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        assertHighlight(activity, activity.tv3);
    }

    @Test
    public void swipingMovesTheHighlight() {
        MainActivity activity = startApp();
        // The page is set from code with no tab click, yet the highlight must still move, so it
        // has to follow the pager's page changes.
        activity.pager.setCurrentItem(1);
        assertHighlight(activity, activity.tv2);
    }

    @Test
    public void backOnceWarnsAndBackTwiceCloses() {
        MainActivity activity = startApp();
        // The first back only shows the warning toast; the second, right after it, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void assertHighlight(MainActivity activity, TextView selected) {
        TextView[] tabs = {activity.tv1, activity.tv2, activity.tv3};
        int[] on = {R.mipmap.cb1, R.mipmap.cb2, R.mipmap.cb3};
        int[] off = {R.mipmap.cb11, R.mipmap.cb22, R.mipmap.cb33};
        for (int i = 0; i < 3; i++) {
            boolean isSelected = tabs[i] == selected;
            int colour = activity.getColor(isSelected ? R.color.h_body : R.color.line);
            assertEquals("tab " + (i + 1), colour, tabs[i].getCurrentTextColor());
            // Index 1 of getCompoundDrawables is the top drawable, in left, top, right, bottom
            // order.
            Drawable top = tabs[i].getCompoundDrawables()[1];
            // The resource the drawable was made from tells which icon is set: cb1, cb2 or cb3
            // when selected, cb11, cb22 or cb33 otherwise.
            assertEquals("tab " + (i + 1), isSelected ? on[i] : off[i], shadowOf(top).getCreatedFromResId());
        }
    }
}
