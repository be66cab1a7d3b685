/*
 * Checks that the LiveDataInstance singleton still accepts and returns a channel's program list
 * after its live data has been cleared.
 */
package com.dalsaria.standard.live.instance;

import static org.junit.Assert.assertSame;

import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LiveDataInstanceTest {

    @Test
    public void aHeldInstanceStoresProgramsAfterTheLiveDataWasCleared() {
        LiveDataInstance data = LiveDataInstance.getInstance();
        // Clearing first is the case under test: storing must still work afterwards.
        data.clearLiveData();
        List<CommonChannelProgramBean> programs = new ArrayList<>();
        data.setLiveDataChannelProgramBean("ch1", programs);
        // assertSame requires the very list that was stored, not an equal copy.
        assertSame(programs, data.getProgramListByChannelId("ch1"));
    }
}
