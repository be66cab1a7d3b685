/*
 * Wraps a Category as a VM and builds one ChannelVM for each of its channels. One constructor
 * takes a starting number and gives the channels consecutive string ids. The other adds them
 * through addChannel and leaves their ids unset. With a null category both constructors return
 * early and channelVMS stays null.
 */
package com.db.live.provider.dal.net.http.vm;

import android.support.annotation.NonNull;

import com.db.live.provider.bll.vm.VM;
import com.db.live.provider.dal.util.collection.CollectionUtils;
import com.ralredor.livesdk.model.Category;
import com.ralredor.livesdk.model.Channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * <p>
 * 说    明：VM:channelVMS
 * ================================================
 */
public class CategoryVM extends VM<Category> implements Serializable {

    /**
     * channelVMS
     */
    private List<ChannelVM> channelVMS;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CategoryVM(@NonNull Category category, int id) {
        super(category);

        // The return comes after super(category), so the model is stored even here. getChannelVMS
        // then returns null rather than an empty list.
        if (category == null) {
            return;
        }

        channelVMS = new ArrayList<>();
        if (!CollectionUtils.isEmpty(category.getChannels())) {
            for (Channel channel : category.getChannels()) {
                ChannelVM channelVm = new ChannelVM(channel);
                // Ids run on from the given start. For example, a start of 10 and three channels
                // give "10", "11" and "12".
                channelVm.setId(String.valueOf(id));
                channelVMS.add(channelVm);
                // This increments the parameter, not the id field, so the category's own id stays
                // null.
                id++;
            }
        }

    }

    /**
     * 添加频道
     *
     * @param channel
     */
    private void addChannel(Channel channel) {
        ChannelVM channelVM = new ChannelVM(channel);
        channelVMS.add(channelVM);

    }

    public CategoryVM(@NonNull Category category) {
        super(category);

        if (category == null) {
            return;
        }

        channelVMS = new ArrayList<>();

        // ChannelVMs built on this path get no id.
        CollectionUtils.forEachItem(category.getChannels(), channel -> {
            addChannel(channel);
        });
    }


    public List<ChannelVM> getChannelVMS() {
        return channelVMS;
    }

    public void setChannelVMS(List<ChannelVM> channelVMS) {
        this.channelVMS = channelVMS;
    }

}
