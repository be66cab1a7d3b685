/*
 * Navigates channel lists and program guides for live playback, and keeps per-channel
 * trial-viewing records in shared preferences. All program lookups search the per-channel list
 * from LiveDataInstance: the time lookup finds the current program, and the epgId lookups step to
 * its neighbours in list order. The fill and refresh methods combine these two to set a channel's
 * current program and next program name. Trial records are stored as one JSON object keyed by
 * channel id, read by getTryChannelBean and rewritten whole by putTryChannelInfo.
 */
package com.dalsaria.standard.live.util.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.livemanager.bean.TryChannelBean;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class LivePlayUtil {

    private static final String TAG = "LivePlayUtil";

    /**
     * Sets the current program and next program name from the guide as of now. When no program
     * covers now, or no next one is found, the bean keeps its old values. A null bean does
     * nothing.
     */
    public static void fillChannelDetailProgramInfo(ChannelDetailBean channelDetailBean) {
        CommonChannelProgramBean program = null;
        CommonChannelProgramBean nextProgram = null;
        if (channelDetailBean != null) {
            program = LivePlayUtil.getProgramBeanByTime(channelDetailBean.getChannelId(), TimeUtil.getCurrentTimeMill());

            if (program != null) {
                // The next program is the entry after the current one in list order, not the one
                // with the next start time.
                nextProgram = LivePlayUtil.getNextProgramBeanByEpgId(channelDetailBean.getChannelId(), program.getEpgId());
            }

            if (program != null) {
                channelDetailBean.setCurrentProgramBean(program);
            }

            if (nextProgram != null) {
                channelDetailBean.setNextProgramName(nextProgram.getName());
            }
        }
    }

    /**
     * 将频道号前补0
     */
    public static String fullChannelId(int channelNum) {
        // Pads to three digits: 5 gives "005" and 42 gives "042", while 123 and negatives such as
        // -3 come back unchanged.
        if (channelNum >= 0 && channelNum < 10) {
            return "00" + channelNum;
        } else if (channelNum >= 10 && channelNum < 100) {
            return "0" + channelNum;
        }

        return channelNum + "";
    }

    /**
     * 通过当前频道信息获取上一个频道信息
     */
    public static ChannelDetailBean getLastChannelInfo(ChannelDetailBean channelDetailBean, List<ChannelDetailBean> channelDetailBeans) {
        // Gives null for a null list, a null current bean, or a channel absent from the list. The
        // current bean's channel id must be non-null, since equals is called on it.
        if (channelDetailBeans == null) {
            return null;
        }

        for (int i = 0; i < channelDetailBeans.size(); i++) {
            ChannelDetailBean cd = channelDetailBeans.get(i);
            //找到当前channelId所在的位置
            if (channelDetailBean != null && channelDetailBean.getChannelId().equals(cd.getChannelId())) {
                //得到上一个频道的位置
                int index = 0;
                if (i > 0) {
                    index = i - 1;
                } else {
                    // At the first position the search wraps to the last: index 0 of four channels
                    // yields index 3, and a one-channel list yields the channel itself.
                    index = channelDetailBeans.size() - 1;
                }
                return channelDetailBeans.get(index);
            }
        }
        return null;
    }

    /**
     * Finds the program before epgId, wrapping from the first entry to the last. epgId must be
     * non-null, and an unknown epgId or an empty guide gives null.
     */
    public static CommonChannelProgramBean getLastProgramBeanByEpgId(String channelId, String epgId) {
        List<CommonChannelProgramBean> programs = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);

        if (!CollectionUtil.isEmpty(programs)) {
            for (int i = 0; i < programs.size(); i++) {
                CommonChannelProgramBean program = programs.get(i);
                //找到当前epgId所在的位置
                if (program != null && epgId.equals(program.getEpgId())) {
                    //得到上一个节目
                    CommonChannelProgramBean lastProgram = null;
                    int index = 0;
                    if (i > 0) {
                        index = i - 1;
                        lastProgram = programs.get(index);
                    } else {
                        lastProgram = programs.get(programs.size() - 1);
                    }
                    return lastProgram;
                }
            }
        }
        return null;
    }

    /**
     * 通过当前频道信息获取下一个频道信息
     */
    public static ChannelDetailBean getNextChannelInfo(ChannelDetailBean channelDetailBean, List<ChannelDetailBean> channelDetailBeans) {
        if (channelDetailBeans != null && channelDetailBeans.size() > 0) {
            for (int i = 0; i < channelDetailBeans.size(); i++) {
                ChannelDetailBean cd = channelDetailBeans.get(i);
                //找到当前channelId所在的位置
                if (channelDetailBean != null && channelDetailBean.getChannelId().equals(cd.getChannelId())) {
                    //得到下一个频道的位置
                    int index = 0;
                    // index starts at 0, so a match on the last element wraps to the first: with
                    // four channels, index 3 yields index 0.
                    if (i < channelDetailBeans.size() - 1) {
                        index = i + 1;
                    }

                    return channelDetailBeans.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Returns the entry after epgId, wrapping from the last entry to the first, so in a
     * one-program guide the program is its own next. epgId must be non-null.
     */
    public static CommonChannelProgramBean getNextProgramBeanByEpgId(String channelId, String epgId) {
        List<CommonChannelProgramBean> programs = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);

        if (!CollectionUtil.isEmpty(programs)) {
            for (int i = 0; i < programs.size(); i++) {
                CommonChannelProgramBean program = programs.get(i);
                //找到当前epgId所在的位置
                if (program != null && epgId.equals(program.getEpgId())) {
                    //得到下一个节目的program
                    CommonChannelProgramBean nextProgram = null;
                    int index = 0;
                    if (i < programs.size() - 1) {
                        index = i + 1;
                        nextProgram = programs.get(index);
                    } else {
                        nextProgram = programs.get(0);
                    }
                    return nextProgram;
                }
            }
        }
        return null;
    }

    /**
     * Linear search, so only the first entry with a given epgId can be returned.
     */
    public static CommonChannelProgramBean getProgramBeanByEpgId(String channelId, String epgId) {
        List<CommonChannelProgramBean> programs = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);

        if (!CollectionUtil.isEmpty(programs)) {
            for (int i = 0; i < programs.size(); i++) {
                CommonChannelProgramBean program = programs.get(i);
                //找到当前epgId所在的位置
                if (program != null && epgId.equals(program.getEpgId())) {
                    return program;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first program whose start and end bracket the time inclusively. When one
     * program's end equals the next one's start, that instant matches the earlier entry. Entries
     * must be non-null here, because unlike the epgId lookups there is no null check.
     */
    public static CommonChannelProgramBean getProgramBeanByTime(String channelId, long timeMillis) {
        List<CommonChannelProgramBean> programs = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);

        if (!CollectionUtil.isEmpty(programs)) {
            for (CommonChannelProgramBean program : programs) {
                if (timeMillis >= program.getStartTimeStamp() && timeMillis <= program.getEndTimeStamp()) {
                    return program;
                }
            }
        }

        return null;
    }

    /**
     * Returns now for a live stream, otherwise the bean's time-shift value; a null bean gives 0.
     */
    public static long getProgramStartTime(CommonChannelPlayBean commonchannelPlayBean) {
        if (commonchannelPlayBean != null) {
            return LiveJudgeUtil.isLive(commonchannelPlayBean) ? TimeUtil.getCurrentTimeMill() : commonchannelPlayBean.getBTimeShift();
        }

        return 0;
    }

    /**
     * 获取频道试看时任获取是否再试看时间
     */
    public static TryChannelBean getTryChannelBean(String channelId) {
        // Gives null when nothing is stored or the channel has no entry.
        final String tryChannelInfoJsonStr = CommonSpUtil.getString(CommonSpUtil.SpKey.CHANNEL_TRY_TIME_INFO, "");
        if (!TextUtils.isEmpty(tryChannelInfoJsonStr)) {
            HashMap<String, TryChannelBean> tryChannelBeanHashMap = JSON.parseObject(tryChannelInfoJsonStr, new TypeReference<HashMap<String, TryChannelBean>>() {
            });
            if (tryChannelBeanHashMap != null) {
                return tryChannelBeanHashMap.get(channelId);
            }
        }

        return null;
    }

    /**
     * 存储试看时间信息
     */
    public static void putTryChannelInfo(TryChannelBean tryChannelBean) {
        // Reads, modifies and writes back the stored map. The record replaces any earlier one with
        // the same channel id, and the whole map is serialized again. A null record does nothing.
        if (tryChannelBean != null) {
            final String tryChannelInfoJsonStr = CommonSpUtil.getString(CommonSpUtil.SpKey.CHANNEL_TRY_TIME_INFO, "");
            HashMap<String, TryChannelBean> tryChannelBeanHashMap = null;
            if (TextUtils.isEmpty(tryChannelInfoJsonStr)) {
                tryChannelBeanHashMap = new HashMap<>();
            } else {
                tryChannelBeanHashMap = JSON.parseObject(tryChannelInfoJsonStr, HashMap.class);
            }
            tryChannelBeanHashMap.put(tryChannelBean.getChannelId(), tryChannelBean);
            CommonSpUtil.putString(CommonSpUtil.SpKey.CHANNEL_TRY_TIME_INFO, FastJsonUtil.getInstance().toJson(tryChannelBeanHashMap));
        }
    }

    /**
     * Applies the same update as fillChannelDetailProgramInfo to each cached bean under cacheKey
     * whose channel id matches. The map must be non-null, while a missing key, an empty list or an
     * empty channelId does nothing.
     */
    public static void refreshMapCurrentPlayProgramBean(String cacheKey, String channelId, HashMap<String, List<ChannelDetailBean>> mapCurrentPlayChannelDetailBeans) {
        final List<ChannelDetailBean> cachedChannelDetailBeans = mapCurrentPlayChannelDetailBeans.get(cacheKey);
        if (!CollectionUtil.isEmpty(cachedChannelDetailBeans)) {
            for (ChannelDetailBean channelDetailBean : cachedChannelDetailBeans) {
                if (!TextUtils.isEmpty(channelId) && channelId.equals(channelDetailBean.getChannelId())) {
                    // The guide lookup runs again for each matching bean, so duplicate entries for
                    // one channel each get the same program.
                    CommonChannelProgramBean program = LivePlayUtil.getProgramBeanByTime(channelId, TimeUtil.getCurrentTimeMill());
                    CommonChannelProgramBean nextProgram = null;
                    if (program != null) {
                        nextProgram = LivePlayUtil.getNextProgramBeanByEpgId(channelId, program.getEpgId());
                    }

                    if (program != null) {
                        channelDetailBean.setCurrentProgramBean(program);
                    }

                    if (nextProgram != null) {
                        channelDetailBean.setNextProgramName(nextProgram.getName());
                    }
                }
            }
        }
    }
}
