/*
 * Wraps an OfflineProgram and checks it against a channel id and its active time windows.
 * isInShieldTime records the end of the first window containing the current time. getEndTime
 * formats that recorded end, so it gives a useful value only after a call to isInShieldTime has
 * returned true.
 */
package com.db.live.provider.dal.net.http.vm;

import android.support.annotation.NonNull;

import com.db.live.provider.bll.vm.VM;
import com.ralredor.livesdk.model.OfflineProgram;
import com.ralredor.livesdk.model.OfflineTime;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OfflineProgramVM extends VM<OfflineProgram> implements Serializable {


    private long copyEndTime;

    private String endTime;

    public String getEndTime() {
        // When no window has matched yet, copyEndTime is still 0, and the format shows the epoch
        // start in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTime = sdf.format(new Date(copyEndTime));
        return endTime;
    }

    public OfflineProgramVM(@NonNull OfflineProgram item) {
        super(item);
    }

    /**
     * 是否在版权屏蔽列表
     *
     * @param channelId 频道id
     * @return 存在版权屏蔽列表 返回true  ，否则返回false
     */
    public boolean isInShieldList(String channelId) {
        return getModel().getChannelId().equals(channelId);
    }

    /**
     * 是否在版权屏蔽时间内
     *
     * @return 在版权屏蔽时间内，返回true,否则返回false
     */
    public boolean isInShieldTime() {
        long nowTime = System.currentTimeMillis();
        for (OfflineTime offlineTime : getModel().getProgramActiveTime()) {
            long startTime = offlineTime.getStartTime();
            long endTime = offlineTime.getEndTime();
            String message = getModel().getChannelId() + "版权开始时间" + startTime + "版权结束时间" + endTime + "/" + nowTime;

            // Both bounds are inclusive. For example, with start 1000, end 2000 and now 2000, the
            // check passes and copyEndTime becomes 2000.
            if (nowTime >= startTime && nowTime <= endTime) {
                copyEndTime = endTime;
                return true;
            }
        }


        return false;
    }
}
