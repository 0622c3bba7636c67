package com.cyrenix.ai;

import static com.cyrenix.ai.ScreenTesting.animate;
import static com.cyrenix.ai.ScreenTesting.post;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.row;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * OrderActivity: the device's paid orders from the service, newest first, ten a page, with
 * load more and refresh, which a failed request leaves as they were; the empty image when there are
 * none.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends WithStandIn {
    private String code;

    @Before
    public void setUp() throws Exception {
        code = register();
    }

    @Test
    public void paidOrdersPageNewestFirstWithLoadMoreAndRefresh() throws Exception {
        // Each new order goes to the front, so paid.get(0) is the newest and paid.get(11) the
        // oldest, the same order as the list.
        List<String> paid = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            paid.add(0, order());
            service.markPaid(paid.get(0));
        }
        order(); // not paid: not listed
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Twelve paid orders at ten a page: the first page holds 10 and load more adds the last 2.
        waitFor(() -> orders.adapter.getItemCount() == 10);
        assertEquals(View.GONE, orders.history_nodata.getVisibility());
        assertEquals("订单号：" + paid.get(0), text(orders, 0, R.id.order_order_tv));
        assertEquals("月度会员", text(orders, 0, R.id.order_title));
        assertEquals("¥29.90", text(orders, 0, R.id.order_price));
        assertEquals("已支付", text(orders, 0, R.id.order_state));

        // the service out of reach for a moment: the spinner stops and the page is asked again
        service.stop();
        // With the service stopped the load more fails; the wait checks that the spinner ends
        // instead of hanging.
        orders.history_refresh.autoLoadMore();
        waitFor(() -> spinnerStopped(orders));
        service.start();
        orders.history_refresh.autoLoadMore();
        // Lets the load-more animation reach its listener, which sends the request.
        animate();
        waitFor(() -> orders.adapter.getItemCount() == 12);
        assertEquals("订单号：" + paid.get(11), text(orders, 11, R.id.order_order_tv));
        // a refresh that fails keeps the rows
        service.stop();
        orders.history_refresh.autoRefresh();
        waitFor(() -> spinnerStopped(orders));
        assertEquals(12, orders.adapter.getItemCount());
        service.start();
        orders.history_refresh.autoRefresh();
        animate();
        // A refresh reloads only the first page, so 12 rows drop back to 10, newest first again.
        waitFor(() -> orders.adapter.getItemCount() == 10);
        assertEquals("订单号：" + paid.get(0), text(orders, 0, R.id.order_order_tv));
    }

    @Test
    public void noPaidOrderShowsTheEmptyImage() throws Exception {
        order();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitFor(() -> orders.history_nodata.getVisibility() == View.VISIBLE);
        assertEquals(0, orders.adapter.getItemCount());
    }

    /** An order for the month package, made as the app's OpenVipActivity asks for one; its number. */
    private String order() throws Exception {
        // package_id 1 is the month package, whose title and price the rows show.
        post(service, "/ai/order/create-app-order", "client_code", code, "package_id", "1", "pay_method", "1");
        // The post is synchronous, so lastOrderNo already holds this order's number.
        return service.lastOrderNo;
    }

    private static boolean spinnerStopped(OrderActivity orders) {
        animate();
        // None is the state once neither refresh nor load more is running.
        return orders.history_refresh.getState() == RefreshState.None;
    }

    private static String text(OrderActivity orders, int position, int id) {
        return ((TextView) row(orders.order_rl, position).findViewById(id)).getText().toString();
    }
}
