package com.dalsaria.standard.live.view.player.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelListSecondViewTest {

    @Test
    public void theCategoryShowsItsChannelsAndClickingOnePlaysItLive() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonConstant.BaseConstant.BASE_URL = "http://127.0.0.1:9/";
        DalsaRiaLive.getInstance().init(activity, "key", "secret");
        ChannelListSecondView view = new ChannelListSecondView(activity);
        activity.setContentView(view);
        List<ChannelDetailBean> channels = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ChannelDetailBean channel = new ChannelDetailBean();
            channel.setChannelId("c" + i);
            channel.setName("Channel " + i);
            channel.setNum(i);
            channel.setIsPay("0");
            channels.add(channel);
        }
        view.setCateId("news");
        view.setChannelSecondListMenu(channels);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = view.findViewById(R.id.view_channel_list_second_rv);
        assertEquals("Channel 2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_channel_info)).getText().toString());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FullOperateParam param = ViewModelProviders.of(activity).get(FullPlayViewModel.class).getLiveDataFullOperate().getValue();
        assertEquals(4, param.getCommand());
        assertSame(channels.get(1), param.getExtraData1());
    }
}
