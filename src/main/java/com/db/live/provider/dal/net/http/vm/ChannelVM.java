/*
 * Wraps a Channel as a VM and adds list state. This covers a type (channel or app entry), an
 * optional AppRecommendEntity, a string id that alone decides equality and hashing, and selection
 * and from-collection flags. getDSJPlayerStream returns the cached streams or loads them through
 * LiveAgent and caches the result. getSourceSize and setStreams read and replace that same cache.
 */
package com.db.live.provider.dal.net.http.vm;

import android.support.annotation.NonNull;

import com.db.live.provider.bll.vm.VM;
import com.db.live.provider.dal.net.http.entity.AppRecommendEntity;
import com.db.live.provider.dal.util.collection.CollectionUtils;
import com.db.live.provider.support.usage.ResultCallback;
import com.ralredor.livesdk.LiveAgent;
import com.ralredor.livesdk.LoadStreamsCallback;
import com.ralredor.livesdk.model.Channel;
import com.ralredor.livesdk.model.Stream;

import java.io.Serializable;
import java.util.List;

/**
 * ================================================
 * <p>
 * 说    明：ChannelVM
 * ================================================
 */
public class ChannelVM extends VM<Channel> implements Serializable {

    /**
     * The single-argument constructor never sets type, so it keeps the default 0, which is
     * TYPE_CHANNEL.
     */
    public static final int TYPE_CHANNEL = 0;
    public static final int TYPE_APP = 1;

    /**
     * This is the stream cache: null until getDSJPlayerStream loads it or setStreams fills it.
     */
    private List<Stream> streams;

    private int type;

    private AppRecommendEntity appRecommendEntity;

    /**
     * 是不是来自收藏的数据
     */
    private boolean isFromCollection;
    /**
     * 频道编号 用来标明在数据里的唯一性
     */
    private String id;

    /**
     * true:选中;false:未选中;
     */
    private boolean isSelected;

    public AppRecommendEntity getAppRecommendEntity() {
        return appRecommendEntity;
    }

    public void setAppRecommendEntity(AppRecommendEntity appRecommendEntity) {
        this.appRecommendEntity = appRecommendEntity;
    }

    public ChannelVM(@NonNull Channel channel, int type) {
        super(channel);

        this.type = type;
    }

    public boolean isFromCollection() {
        return isFromCollection;
    }

    public void setFromCollection(boolean fromCollection) {
        isFromCollection = fromCollection;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param channel
     */
    public ChannelVM(@NonNull Channel channel) {
        super(channel);
    }

    /**
     * Two ChannelVMs are equal when their id strings match. The channel model and all other fields
     * are not compared.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {

            return false;

        } else {
            return getId().equals(((ChannelVM) obj).getId());
        }
    }

    @Override
    public int hashCode() {
        // This hashes the same id that equals compares, with 0 for a null id, so the two stay
        // consistent in hash-based collections.
        return getId() == null ? 0 : getId().hashCode();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public void getDSJPlayerStream(ResultCallback<List<Stream>> callback) {

        // A non-empty cached list is returned right away without a fetch. A null or empty list
        // counts as not loaded and starts a new request.
        if (!CollectionUtils.isEmpty(streams)) {
            callback.onSuccess(streams);
            return;
        }

        // The request is made by the model channel's id. Success and failure come back through the
        // LoadStreamsCallback methods below.
        LiveAgent.getInstance().getStreams(getModel().getId(), new LoadStreamsCallback() {
            @Override
            public void onError(String code, Exception error) {

                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onSuccess(String channelId, List<Stream> streams) {
                // The result is cached before it is forwarded, so later calls take the early
                // return above. An empty result will still be fetched again next time.
                ChannelVM.this.streams = streams;
                if (callback != null) {
                    callback.onSuccess(ChannelVM.this.streams);
                }
            }
        });
    }

    /**
     * This counts only cached streams and never starts a fetch. It returns 0 before any load.
     */
    public int getSourceSize() {

        if (streams != null) {
            return streams.size();
        }

        return 0;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }
}
