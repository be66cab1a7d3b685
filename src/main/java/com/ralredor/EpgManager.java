package com.ralredor;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * epg 缓存统一管理器
 */
public class EpgManager {
    public static final String agentClassName = StringUtil.decode("Y29tLmRpYW5zaGlqaWEuZXBnLkVwZ0FnZW50");
    public static final String methodName = StringUtil.decode("Z2V0RXBn");

    public static String getMethodName() {
        return methodName;
    }

    public static EpgManager instance = new EpgManager();
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;

    public volatile PluginLoader cache;

    public static EpgManager getInstance() {
        return instance;
    }

    /**
     * 初始化缓存，该步骤比较耗时，可以在子线程中执行
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (ThreadUtil.isMainThread()) {
            new Thread() {
                @Override
                public void run() {
                    initCache();
                }
            }.start();
        } else {
            initCache();
        }

    }

    public final void notifyResult(String data, EpgCallback callback) {
        if (callback == null) return;
        if (StringUtil.isEmpty(data)) {
            callback.onFailure();
        } else {
            callback.onSuccess(data);
        }

    }

    /**
     * 异步缓存epg数据
     *
     * @param deviceId  设备id
     * @param channelId 频道id
     * @param callback  回调
     */
    public void fetchAsync(String deviceId, String channelId, EpgCallback callback) {
        executor.execute(new FetchTask(deviceId, channelId, callback));

    }

    public class FetchTask implements Runnable {
        public final String deviceId;
        public final String channelId;
        public final EpgCallback callback;

        public FetchTask(String deviceId, String channelId, EpgCallback callback) {
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (cache == null){
                notifyResult(null, callback);
                return;
            }
            String epg = (String) cache.invoke(getMethodName(), context, deviceId, channelId);

            notifyResult(epg, callback);
        }
    }

    /**
     * 初始化缓存
     */
    public final void initCache() {
        try {
            PluginFileManager fileHelper = PluginFileManager.getInstance();
            File cacheFile = fileHelper.getFile(context, "epg");
            if (!cacheFile.exists()) {
                fileHelper.prepareFile(context, cacheFile, "epg");
            }
            cache = new PluginLoader(context, agentClassName, cacheFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
