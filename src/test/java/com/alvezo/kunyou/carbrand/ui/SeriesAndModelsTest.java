/*
 * Follows a brand into its series list and a series into its models, with the API server of
 * AppTestSupport answering, and checks row texts, titles and back buttons. It also covers two
 * failure paths: an unreachable API and a series that has no models.
 */
package com.alvezo.kunyou.carbrand.ui;

import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.follow;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.page;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.startApp;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvezo.kunyou.carbrand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeriesAndModelsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps position 0 of the home grid, which is 宝马, then waits until the series list has rows,
     * since it fills from the API off the main thread.
     */
    private static CarSeriesActivity openSeriesOfBmw() throws Exception {
        MainActivity main = startApp();
        GridView grid = page(main, 0).findViewById(R.id.grid_view_car_home);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        CarSeriesActivity series = follow(main, CarSeriesActivity.class);
        ListView list = series.findViewById(R.id.listData);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return series;
    }

    @Test
    public void seriesScreenListsTheBrandsSeriesAndATapOpensItsModels() throws Exception {
        CarSeriesActivity series = openSeriesOfBmw();
        assertEquals("汽车品牌--宝马", series.simpleTitle.getText().toString());
        ListView list = series.findViewById(R.id.listData);
        assertEquals(2, list.getAdapter().getCount());
        // A freshly built row, not one the list laid out, so its texts come straight from the
        // adapter.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("车系名称：宝马3系", text(row, R.id.name));
        assertEquals("车系类型：中型车", text(row, R.id.levelname));
        assertEquals("类型名称：华晨宝马", text(row, R.id.sname));

        // performClick on a detached row fires only a listener set on that row view, not the
        // ListView's item click listener.
        row.performClick();
        CarModelActivity models = follow(series, CarModelActivity.class);
        // The model screen's title is the tapped series' name alone, without the brand prefix.
        assertEquals("宝马3系", models.simpleTitle.getText().toString());
        ListView modelList = models.findViewById(R.id.listData);
        waitUntil(() -> modelList.getAdapter().getCount() > 0);
        assertEquals(2, modelList.getAdapter().getCount());
        View model = modelList.getAdapter().getView(0, null, modelList);
        assertEquals("车型名称：2023款 325Li M运动套装", text(model, R.id.name));
        assertEquals("年份：2023", text(model, R.id.year));
        assertEquals("配置：2.0T 8挡手自一体", text(model, R.id.peizhi));

        // Each back button finishes only its own screen.
        models.backWrap.performClick();
        assertTrue(models.isFinishing());
        series.backWrap.performClick();
        assertTrue(series.isFinishing());
    }

    @Test
    public void seriesScreenSaysSoWhenTheApiCannotBeReached() throws Throwable {
        MainActivity main = startApp();
        GridView grid = page(main, 0).findViewById(R.id.grid_view_car_home);
        // The tap and the follow both run offline, so the series screen's request meets the closed
        // port and the failure toast appears.
        AppTestSupport.offline(() -> {
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            follow(main, CarSeriesActivity.class);
            waitUntil(() -> "网络连接失败，请检查网络后重试！".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void aSeriesWithoutModelsShowsTheNoticeAndCloses() throws Exception {
        MainActivity main = startApp();
        GridView grid = page(main, 1).findViewById(R.id.grid_view_car_home);
        // Waits for exactly the three A brands, so position 2 is 阿斯顿·马丁.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        CarSeriesActivity series = follow(main, CarSeriesActivity.class);
        assertEquals("汽车品牌--阿斯顿·马丁", series.simpleTitle.getText().toString());
        ListView list = series.findViewById(R.id.listData);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        CarModelActivity models = follow(series, CarModelActivity.class);
        // The model screen closes itself once the API answers with no models, and the notice is
        // the latest toast shown.
        waitUntil(models::isFinishing);
        assertEquals("该品牌此类系列暂无法查询到内容！请您谅解！", ShadowToast.getTextOfLatestToast());
    }
}
