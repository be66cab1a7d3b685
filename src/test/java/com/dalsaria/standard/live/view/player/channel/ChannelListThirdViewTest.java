package com.dalsaria.standard.live.view.player.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CommonSpUtil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelListThirdViewTest {
    private FullPlayViewModel viewModel;
    private ChannelDetailBean channel;
    private RecyclerView programList;

    @Before
    public void showTwoProgramsOfAFocusedChannel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonSpUtil.init(activity);
        ChannelListThirdView view = new ChannelListThirdView(activity, null);
        activity.setContentView(view);
        viewModel = ViewModelProviders.of(activity).get(FullPlayViewModel.class);
        channel = new ChannelDetailBean();
        channel.setChannelId("c1");
        viewModel.setChannelSecondSelect(channel);
        view.setChannelThirdListData(Arrays.asList(program("past", 2), program("later", 0)));
        shadowOf(Looper.getMainLooper()).idle();
        programList = view.findViewById(R.id.view_channel_list_third_rv_program);
    }

    private static CommonChannelProgramBean program(String epgId, int status) {
        CommonChannelProgramBean program = new CommonChannelProgramBean();
        program.setEpgId(epgId);
        program.setStatus(status);
        program.setIsreplay("1");
        return program;
    }

    private FullOperateParam click(int position) {
        programList.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel.getLiveDataFullOperate().getValue();
    }

    @Test
    public void clickingAPastReplayableProgramAsksToPlayItBack() {
        FullOperateParam param = click(0);
        assertEquals(2, param.getCommand());
        assertEquals("past", ((CommonChannelProgramBean) param.getExtraData1()).getEpgId());
        assertSame(channel, param.getExtraData2());
    }

    @Test
    public void clickingAFutureProgramAsksToReserveIt() {
        FullOperateParam param = click(1);
        assertEquals(1, param.getCommand());
        SubscribeChannelRequest request = (SubscribeChannelRequest) param.getExtraData2();
        assertEquals("later", request.getEpgId());
        assertEquals("c1", request.getChannelId());
        assertEquals(0, request.isCancel());
    }
}
