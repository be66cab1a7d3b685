/*
 * Keeps live-playback state in one lazily created shared object: the current play bean, program
 * lists per channel id, the raw channel-switch detail and a WSID. Callers store each value after
 * obtaining it and read it back later through getInstance. clearLiveData empties the live fields
 * and drops the shared reference, so the next getInstance returns a new, empty object.
 */
package com.dalsaria.standard.live.instance;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.HashMap;
import java.util.List;

/**
 * @desciption:用于存数据的单例
 */

public class LiveDataInstance {

    //存放CommonChannelPlayBean
    private CommonChannelPlayBean commonChannelPlayBean;
    /**
     * Maps a channel id to the last list stored for it; since this is a HashMap, a null id or a
     * null list is also kept.
     */
    private HashMap<String,List<CommonChannelProgramBean>> programBeanListMap=new HashMap<>();
    private ChannelDetailBean switchDetailBean;
    private static LiveDataInstance instance;

    private String wsId;

    public static LiveDataInstance getInstance(){

        if(null == instance){

            synchronized (LiveDataInstance.class){

                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if(null == instance) instance=new LiveDataInstance();
            }
        }
        return instance;
    }

    /**
     * 关闭直播的时候清除直播相关数据
     * 节目列表
     * WSID
     * 播放相关
     */
    public void clearLiveData(){

        programBeanListMap=new HashMap<>();
        wsId=null;
        // Because the shared reference is dropped, the next getInstance builds a new object whose
        // switchDetailBean is also null, while code still holding this object keeps its old
        // switchDetailBean.
        instance=null;
        commonChannelPlayBean=null;
    }

    //返回存好的PlayBean
    public CommonChannelPlayBean getCommonChannelPlayBean(){ return commonChannelPlayBean; }

    //根据频道channelId获取节目列表
    public List<CommonChannelProgramBean> getProgramListByChannelId(String channelId){

        // Null when nothing was stored for channelId.
        return programBeanListMap.get(channelId);
    }

    /**
     * 获取切台原始数据
     * @return
     */
    public ChannelDetailBean getSwitchDetailBean() {
        return switchDetailBean;
    }

    //获取存好的WSID
    public String getWsId() { return wsId; }

    public void setCommonChannelPlayBean(CommonChannelPlayBean commonChannelPlayBean) {
        this.commonChannelPlayBean = commonChannelPlayBean;
    }

    //存频道的节目列表
    public void setLiveDataChannelProgramBean(String channelId, List<CommonChannelProgramBean> programBeanList){

        // A later list for the same channelId replaces the earlier one.
        programBeanListMap.put(channelId,programBeanList);
    }

    /**
     * 缓存切台原始数据
     * @param detailBean
     */
    public void setSwitchDetailBean(ChannelDetailBean detailBean){
        switchDetailBean=detailBean;
    }

    //存WSID
    public void setWsId(String wsId) { this.wsId=wsId; }
}
