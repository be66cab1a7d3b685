/*
 * Fills every nested part of CommonConfigBean and writes it through Java serialization, so the
 * test fails if any of those types cannot be serialized.
 */
package com.dalsaria.standard.live.http.response;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;

public class CommonConfigBeanTest {

    @Test
    public void configWithNestedEntriesSerializes() throws Exception {
        CommonConfigBean config = new CommonConfigBean();
        config.setWsConfig(new CommonConfigBean.WsConfig());
        config.setDefaultChannel(new CommonConfigBean.ChannelDefaultInfo());
        config.setFeedback(Collections.singletonList(new CommonConfigBean.FeedbackBean()));
        config.setClarity(Collections.singletonList(new CommonConfigBean.DefinitionBean()));
        // writeObject throws NotSerializableException on the first nested object that does not
        // implement Serializable; the bytes themselves are thrown away.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(config);
    }
}
