package com.dalsaria.standard.live.view.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelSettingViewTest {

    @Test
    public void choosingARatioInTheMenuOverlayPostsItForTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonSpUtil.init(activity);
        ChannelSettingView view = new ChannelSettingView(activity);
        activity.setContentView(view);
        view.showSettingView(true);
        shadowOf(Looper.getMainLooper()).idle();

        ChannelLineItemView ratioRow = (ChannelLineItemView) view.getChildAt(0);
        ratioRow.getRvSettingButton().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ChannelSettingEnum.FOUR_TO_THREE, view.getSettingLiveData().getValue());
    }
}
