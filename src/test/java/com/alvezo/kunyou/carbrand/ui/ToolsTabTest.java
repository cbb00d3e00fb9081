/*
 * Exercises the third pager page: the OBD code lookup, the fuel price list, and the agreement
 * popup with its two links. Answers come from the API server AppTestSupport runs. The lookup test
 * also goes offline to check the failure toast, and the popup test follows each link into
 * MyWebActivity and back.
 */
package com.alvezo.kunyou.carbrand.ui;

import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.follow;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.page;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.startApp;
import static com.alvezo.kunyou.carbrand.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvezo.kunyou.carbrand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * ll_obd_code on page 2 opens the OBD screen; follow fails if any other screen was started.
     */
    private static CarObdcodeActivity openObd() {
        MainActivity main = startApp();
        page(main, 2).findViewById(R.id.ll_obd_code).performClick();
        return follow(main, CarObdcodeActivity.class);
    }

    /** Queries the code and waits until the screen has handled the API's answer. */
    private static void query(CarObdcodeActivity obd, String code) throws Exception {
        // Counts the screen's log lines before asking, since one new line under this tag marks
        // that an answer came back.
        int answers = ShadowLog.getLogsForTag("CarObdcodeActivity").size();
        ((EditText) obd.findViewById(R.id.edit_brand)).setText(code);
        obd.findViewById(R.id.tv_cx_obd).performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("CarObdcodeActivity").size() > answers);
        // The log line only shows that the answer arrived; the pause and the extra idle let the
        // screen's posted update run before the test reads the fields.
        Thread.sleep(100);
        AppTestSupport.idle();
    }

    @Test
    public void obdScreenFillsTheFourFieldsForTheCodeTyped() throws Throwable {
        CarObdcodeActivity obd = openObd();
        query(obd, "P0100");
        assertEquals("适用车型: 通用", obd.tv_sycx.getText().toString());
        assertEquals("中文含义: 空气流量计电路故障", obd.tv_zwhy.getText().toString());
        assertEquals("故障范围: 发动机进气系统", obd.tv_gzfw.getText().toString());
        // Only the start of the description is checked, so longer served text still passes.
        assertTrue(obd.tv_ms.getText().toString().startsWith("故障描述: 空气流量计或其线路故障"));

        query(obd, "P0300");
        assertEquals("中文含义: 检测到随机/多缸失火", obd.tv_zwhy.getText().toString());

        // After P9999 the fields keep what P0300 put there.
        query(obd, "P9999");
        assertEquals("中文含义: 检测到随机/多缸失火", obd.tv_zwhy.getText().toString());
        assertEquals("故障范围: 点火系统", obd.tv_gzfw.getText().toString());

        // The same code as the first query, now with the proxy port closed, so only the failure
        // toast can end the wait.
        AppTestSupport.offline(() -> {
            ((EditText) obd.findViewById(R.id.edit_brand)).setText("P0100");
            obd.findViewById(R.id.tv_cx_obd).performClick();
            waitUntil(() -> "网络连接失败，请检查网络后重试！".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void fuelScreenShowsEachCitysPricesUnderTheirOwnLabels() throws Exception {
        MainActivity main = startApp();
        page(main, 2).findViewById(R.id.ll_gn_yj).performClick();
        QueryPriceActivity prices = follow(main, QueryPriceActivity.class);
        ListView list = prices.findViewById(R.id.listData);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // Four cities in the served data; the first row checks that each price lands under its own
        // grade label.
        assertEquals(4, list.getAdapter().getCount());
        View beijing = list.getAdapter().getView(0, null, list);
        assertEquals("城市 ：北京", text(beijing, R.id.city));
        assertEquals("92汽油 ：7.95", text(beijing, R.id.tv_92h));
        assertEquals("95汽油 ：8.46", text(beijing, R.id.tv_95h));
        assertEquals("98汽油 ：9.96", text(beijing, R.id.tv_98h));
        assertEquals("0号汽油 ：7.63", text(beijing, R.id.tv_0h));
    }

    @Test
    public void agreementPopupLinksOpenTheBundledPagesAndCloses() {
        MainActivity main = startApp();
        page(main, 2).findViewById(R.id.tv_xy).performClick();
        // The popup is not part of the page's views, so it is taken as the latest one Robolectric
        // recorded for the app.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView text = popup.getContentView().findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly two clickable spans, one for each linked page.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String words = spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
            link.onClick(text);
            MyWebActivity web = follow(main, MyWebActivity.class);
            assertEquals(words, web.simpleTitle.getText().toString());
            // The span reading 服务协议 must load user.html, and the other must load privacy.html.
            String page = words.equals("服务协议") ? "user.html" : "privacy.html";
            assertEquals("file:///android_asset/" + page, shadowOf(web.webView).getLastLoadedUrl());
            web.backWrap.performClick();
            assertTrue(web.isFinishing());
        }
        // Tapping sure_no must dismiss the popup.
        popup.getContentView().findViewById(R.id.sure_no).performClick();
        assertFalse(popup.isShowing());
    }
}
