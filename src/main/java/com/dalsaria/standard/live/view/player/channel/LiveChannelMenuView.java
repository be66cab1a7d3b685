/*
 * Lays out two channel panes side by side: a ChannelSecondTotalView for second-level lists and a
 * ChannelListThirdView for the third level. It forwards each data set to its pane. Second-level
 * lists are kept per category id, while third-level data replaces the single third list.
 */
package com.dalsaria.standard.live.view.player.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.List;

public class LiveChannelMenuView extends GonLinearLayout {

    private final ChannelListThirdView channelListThirdView;
    private final ChannelSecondTotalView channelListTotalSecondView;

    /**
     * Only the XML constructor exists. The final fields are bound after inflation, because both
     * panes come from the inflated layout.
     */
    public LiveChannelMenuView(Context context,AttributeSet attrs) {
        super(context,attrs);

        LayoutInflater.from(context).inflate(R.layout.live_channel_menu_view,this,true);
        channelListTotalSecondView=findViewById(R.id.channel_second_total_view);
        channelListThirdView=findViewById(R.id.channel_list_third_view);
        setOrientation(LinearLayout.HORIZONTAL);
    }



    public void setSecondChannelList(String cateId, List<ChannelDetailBean> beanList){
        channelListTotalSecondView.setSecondChannelListByCateId(cateId,beanList);
    }

    /**
     * The cateId parameter is not used; the third pane holds only one list at a time.
     */
    public void setThirdChannelList(String cateId, List<CommonChannelProgramBean> beanList){
        channelListThirdView.setChannelThirdListData(beanList);
    }


}
