/*
 * Starts CooperateActivity under Robolectric and checks its title, the six items in its grid with
 * the first item's title, and that the support QR image arrives.
 */
package com.cyrenix.ai;

import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CooperateAdapter;

/**
 * CooperateActivity: the grid of cooperation kinds and the support QR image from /ai/doc/init.
 */
@RunWith(RobolectricTestRunner.class)
public class CooperateActivityTest extends WithStandIn {

    @Test
    public void showsTheGridAndTheSupportQrImage() throws Exception {
        CooperateActivity cooperate = Robolectric.buildActivity(CooperateActivity.class).setup().get();
        assertEquals("合作", cooperate.bar_title.getText().toString());
        assertEquals(6, cooperate.cooperate_rl.getAdapter().getItemCount());
        CooperateAdapter.ViewHolder first = (CooperateAdapter.ViewHolder) cooperate.cooperate_rl.findViewHolderForAdapterPosition(0);
        assertEquals("广告投放", first.item_title.getText().toString());
        // The image arrives after the screen is up, so the test polls until the ImageView has a
        // drawable instead of checking once.
        waitFor(() -> cooperate.cooperate_kf.getDrawable() != null);
    }
}
