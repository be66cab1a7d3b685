/*
 * Keeps one ChannelListSecondView per category id, created on demand as a full-size child, and
 * shows only the one for the current category. setSecondChannelListByCateId feeds data into a
 * category's view. A category becomes current when showSecondChannelListByCateId is called, either
 * directly or through a CHANNEL_FIRST_VIEW_GET_FOCUS EventBus event. Other FullOperateParam
 * events, handled on the main thread, move focus into the current list, switch the width between
 * 510 and 570, and restore focus when the play menu is first shown. EventBus registration follows
 * window attach and detach.
 */
package com.dalsaria.standard.live.view.player.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelSecondTotalView extends GonRelativeLayout {


    /**
     * Entries are never removed, so each category's view and its list survive switching. Every
     * value is also a child of this layout.
     */
    private final HashMap<String, ChannelListSecondView> mapTotalSecond = new HashMap<>();
    private Context context;
    /**
     * Null until the first show call, which is the only call that triggers deferred focus
     * recovery.
     */
    private ChannelListSecondView currentSecondView;

    public ChannelSecondTotalView(Context context) {
        this(context, null);
    }

    public ChannelSecondTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registered when built, again on each re-attach, and undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    private ChannelListSecondView generateChannelSecondView(){
        ChannelListSecondView channelListSecondView=new ChannelListSecondView(context);
        // Children fill the parent and are stacked, so only visibility decides which one is seen.
        channelListSecondView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return channelListSecondView;
    }

    private void recoverChannelSecondViewFocus(){
        if(currentSecondView!=null) {
            // The posted runnable reads currentSecondView when it runs, so focus goes to whichever
            // view is current at that moment.
            currentSecondView.post(new Runnable() {
                @Override
                public void run() {
                    if(currentSecondView!=null)
                    currentSecondView.recoverChannelSecondListFocus(true,false);
                }
            });
        }
    }


    /**
     * 根据cateId 切换右侧的二级view
     */
    private  ChannelListSecondView switchChannelSecondListByCateId(String cateId){

        ChannelListSecondView channelSecondListView;
        // On a miss the new view is tagged with the cateId, stored and added as a child in one
        // step, keeping the map and the children in step.
        if(mapTotalSecond.get(cateId)==null){
            //创建二级标签view
            channelSecondListView=generateChannelSecondView();
            channelSecondListView.setCateId(cateId);
            mapTotalSecond.put(cateId,channelSecondListView);
            addView(channelSecondListView);
        }else {
            channelSecondListView=mapTotalSecond.get(cateId);
        }
        return channelSecondListView;
    }

    public  ChannelListSecondView getCurrentChannelSecondViewByCateId(String cateId ){
        return  mapTotalSecond.get(cateId);
    }

    public ChannelListSecondView getCurrentSecondView() {
        return currentSecondView;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, and EventBus rejects registering the same
        // subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam param){
        // Commands are tested in separate if blocks rather than else-if, so each block is checked
        // for every event.
        if (param.getCommand()==FullOperateParam.CHANNEL_FIRST_VIEW_GET_FOCUS){
            // For this command extraData1 must hold the category id as a String.
            showSecondChannelListByCateId((String) param.getExtraData1());
        }
        if(param.getCommand()== FullOperateParam.CHANNEL_FIRST_LIST_RIGHT_EVENT){
            // Right from the first-level list moves focus only when the current category has data.
            if (currentSecondView != null&&currentSecondView.isHaveData()) {
                currentSecondView.recoverChannelSecondListFocus(true,true);
            }
        }
        if(param.getCommand()== FullOperateParam.CHANNEL_THIRD_LIST_STATE_EVENT){
            // Here extraData1 is unboxed as a Boolean. True narrows the view to 510 and leaves
            // focus alone; false widens it to 570 and recovers focus in the current list.
            boolean isShowingTime=(boolean) param.getExtraData1();
            if (currentSecondView != null&&!isShowingTime) {
                currentSecondView.recoverChannelSecondListFocus(false,false);
            }
            if(isShowingTime){
                setGonWidth(510);

            }else {
                setGonWidth(570);
            }
        }
        // Every PLAY_MENU_VISIBLE_STATE_EVENT resets the width to 570. The next block restores
        // focus only when the flag is true.
        if (param.getCommand()==FullOperateParam.PLAY_MENU_VISIBLE_STATE_EVENT){
            setGonWidth(570);
        }
        if(param.getCommand()== FullOperateParam.PLAY_MENU_VISIBLE_STATE_EVENT){
            boolean isFirstShow=(boolean) param.getExtraData1();
            if(isFirstShow){
                recoverChannelSecondViewFocus();
            }
        }
    }


    /**
     * 增加列表
     */
    public void setSecondChannelListByCateId(String cateId, List<ChannelDetailBean> beanList){

        // Creates the category's view if it is missing. A view created here keeps View's default
        // VISIBLE state until the next show call hides it.
        ChannelListSecondView channelSecondListView=switchChannelSecondListByCateId(cateId);
        if(channelSecondListView!=null)
            channelSecondListView.setChannelSecondListMenu(beanList);
    }

    public void showSecondChannelListByCateId(String cateId){
        // True only on the very first show, before any category has been current.
        boolean isRecoverView=false;
        if(currentSecondView==null){
            isRecoverView=true;
        }

        currentSecondView=switchChannelSecondListByCateId(cateId);

        // Only views that are still visible get hidden and have their selection cleared. When
        // switching from A to B, A becomes GONE and is cleared, B becomes VISIBLE, and already
        // hidden views are left untouched.
        for (String key:mapTotalSecond.keySet()) {
            ChannelListSecondView channelListSecondView=mapTotalSecond.get(key);
            if(channelListSecondView!=null){
                if(channelListSecondView==currentSecondView){
                    channelListSecondView.setVisibility(View.VISIBLE);

                }else {
                    if(channelListSecondView.getVisibility()==View.VISIBLE){
                        channelListSecondView.setVisibility(View.GONE);
                        channelListSecondView.clearSelectState();
                    }
                }
            }
        }
        // Focus is recovered automatically only on the first show. Later switches leave focus
        // where it is.
        if(isRecoverView){
            recoverChannelSecondViewFocus();
        }
    }
}
