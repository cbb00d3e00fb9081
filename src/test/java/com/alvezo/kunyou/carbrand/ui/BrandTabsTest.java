/*
 * Checks the two brand tabs of the main pager against the data the API server of AppTestSupport
 * returns. The home grid must list twelve brands with a banner and start the series screen for the
 * tapped one; the letter tab must look brands up by first letter, load their logos and reject bad
 * input. Interstitial ad fill is switched on per test and reset afterwards.
 */
package com.alvezo.kunyou.carbrand.ui;

import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.follow;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.page;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.startApp;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvezo.kunyou.carbrand.R;
import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandTabsTest {

    @After
    public void noAds() {
        // Resets fill after every test, so a test that turns ads on cannot leave them on for the
        // next.
        ATInterstitial.setFillForTest(false);
    }

    /**
     * Builds each item afresh from the adapter, so it reads every entry, not only the views the
     * grid has laid out.
     */
    private static List<String> names(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.tv1)).getText().toString());
        }
        return names;
    }

    /**
     * Needs the drawable to be a BitmapDrawable, so callers check that first.
     */
    private static int centre(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void tap(GridView grid, int position) {
        // Goes through the grid's item click listener with a freshly built item view, so no layout
        // pass is needed.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void homeGridShowsTwelveBrandsAndOpensTheSeriesOfTheTappedOne() {
        MainActivity activity = startApp();
        View home = page(activity, 0);
        GridView grid = home.findViewById(R.id.grid_view_car_home);
        List<String> names = names(grid);
        assertEquals(12, names.size());
        assertEquals("宝马", names.get(0));
        assertEquals("福特", names.get(11));
        ViewGroup ads = home.findViewById(R.id.ad_view_container);
        assertTrue(ads.getChildAt(0) instanceof ATBannerView);

        tap(grid, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarSeriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("宝马", intent.getStringExtra("brandName"));
        // The id travels as an int extra; 0 is the default here, so a missing extra would fail
        // against 21.
        assertEquals(21, intent.getIntExtra("brandid", 0));
    }

    @Test
    public void withAnAdReadyTheTapOpensTheSeriesWhenTheAdCloses() {
        ATInterstitial.setFillForTest(true);
        MainActivity activity = startApp();
        GridView grid = page(activity, 0).findViewById(R.id.grid_view_car_home);
        tap(grid, 11);
        // The intent is read straight after the tap with no waiting, so with an ad ready the
        // series screen must already have been started by then.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("福特", intent.getStringExtra("brandName"));
        assertEquals(84, intent.getIntExtra("brandid", 0));
    }

    @Test
    public void letterTabListsTheBrandsOfTheLetterTyped() throws Exception {
        MainActivity activity = startApp();
        View letters = page(activity, 1);
        GridView grid = letters.findViewById(R.id.grid_view_car_home);
        // The letter tab loads from the API off the main thread, so the test spins the looper
        // until the grid fills.
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        assertEquals(List.of("奥迪", "阿尔法·罗密欧", "阿斯顿·马丁"), names(grid));
        // The grid's laid-out item: Glide swaps the blue placeholder for the served orange logo.
        waitUntil(() -> grid.getChildCount() > 0);
        ImageView logo = grid.getChildAt(0).findViewById(R.id.iv);
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable && centre(logo) == 0xFFE65100);

        ((EditText) letters.findViewById(R.id.edit_brand)).setText("b");
        letters.findViewById(R.id.tv_cx).performClick();
        waitUntil(() -> names(grid).contains("宝马"));
        // Seven brands start with B in the served data; the grid now shows them in place of the A
        // list.
        assertEquals(7, grid.getAdapter().getCount());
        TextView title = letters.findViewById(R.id.tv_brand_title);
        assertEquals("当前品牌首字母：B", title.getText().toString());

        // Position 1 of the B list is 保时捷, whose name goes into the series screen's title.
        tap(grid, 1);
        CarSeriesActivity series = follow(activity, CarSeriesActivity.class);
        assertEquals("汽车品牌--保时捷", series.simpleTitle.getText().toString());
    }

    @Test
    public void letterTabRejectsInputThatIsNotLetters() {
        MainActivity activity = startApp();
        View letters = page(activity, 1);
        for (String input : new String[] {"", "1"}) {
            // Cleared for each input so the second check cannot pass on the first input's toast.
            ShadowToast.reset();
            ((EditText) letters.findViewById(R.id.edit_brand)).setText(input);
            letters.findViewById(R.id.tv_cx).performClick();
            assertEquals("请输入A-Z的字母！", ShadowToast.getTextOfLatestToast());
        }
        // The title still shows A, so rejected input neither changes the letter nor starts a
        // screen.
        assertEquals("当前品牌首字母：A",
                ((TextView) letters.findViewById(R.id.tv_brand_title)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
