/*
 * Loads plugins and forwards calls to them. loadPlugin installs the "liveplugin" file if needed
 * and loads it into a static LivePlugin instance, and the query, bytes, config, params and unload
 * calls forward to that instance. Until a load has set it, these calls do nothing or return an
 * empty string or null. loadAll has PluginManager load four named plugins in parallel and reports
 * those that finished. The async variants start a new thread only when called on the main thread,
 * and otherwise run on the caller's thread.
 */
package com.ralredor;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PluginLoader {
    /**
     * Set by loadPlugin and read by every forwarding method, and each load replaces it.
     */
    public static LivePlugin pluginInstance;

    /**
     * The string is passed to LivePlugin.load as init data. The file loaded is always
     * "liveplugin", whatever the string says.
     */
    public static void load(Context ctx, String pluginName, IntResultCallback callback) {
        loadPlugin(ctx, pluginName, callback);
    }

    public static String queryPlugin(Context ctx, String query) {
        return pluginInstance != null ? pluginInstance.query(ctx, query) : "";
    }

    public static byte[] getPluginBytes(Context ctx, String query) {
        return pluginInstance != null ? pluginInstance.getBytes(ctx, query) : null;
    }

    /**
     * The version is always queried for "liveplugin", the same name loadPlugin installs.
     */
    public static int getVersion(Context ctx) {
        return PluginManager.getInstance().getVersion(ctx, "liveplugin");
    }

    /**
     * Wraps a single PluginManager.loadPlugin call so that invokeAll can run it on a pool thread.
     */
    public static Callable<PluginInfo> createLoadTask(PluginManager mgr, Context ctx, String pluginName) {
        return new Callable<PluginInfo>() {
            @Override
            public PluginInfo call() {
                return mgr.loadPlugin(ctx, pluginName);
            }
        };
    }

    public static void unload() {
        if (pluginInstance != null) {
            pluginInstance.unload();
        }
    }

    public static void setConfig(String cfg) {
        if (pluginInstance != null) {
            pluginInstance.setConfig(cfg);
        }
    }

    public static void updateParams(Map<String, String> params) {
        if (pluginInstance != null) {
            pluginInstance.updateParams(params);
        }
    }

    public static void loadPlugin(Context ctx, String initData, IntResultCallback cb) {
        PluginManager mgr = PluginManager.getInstance();
        File pluginFile = mgr.getPluginFile(ctx, "liveplugin");
        // The plugin is installed only when its file is missing, so an existing file is loaded as
        // it is.
        if (!pluginFile.exists()) {
            mgr.installPlugin(ctx, pluginFile, "liveplugin");
        }

        pluginInstance = new LivePlugin();
        // The code from LivePlugin.load goes unchanged to the callback, on whichever thread ran
        // the load.
        int code = pluginInstance.load(ctx, initData, pluginFile);
        if (cb != null) {
            cb.onResult(code);
        }
    }

    public static void loadAsync(Context ctx, String pluginName, IntResultCallback cb) {
        // From the main thread the load moves to a new thread, and the callback fires on that
        // thread.
        if (ThreadUtil.isMainThread()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PluginLoader.load(ctx, pluginName, cb);
                }
            }).start();
        } else {
            loadPlugin(ctx, pluginName, cb);
        }
    }

    public static void loadAll(Context ctx, String initData, Map<String, String> params, PluginsCallback cb) {
        PluginManager mgr = PluginManager.getInstance();
        // init runs before any task is created, so all four tasks use a manager already holding
        // this init data and params.
        mgr.init(initData, params);
        List<Callable<PluginInfo>> tasks = new ArrayList();
        tasks.add(createLoadTask(mgr, ctx, "liveplugin"));
        tasks.add(createLoadTask(mgr, ctx, "epg"));
        tasks.add(createLoadTask(mgr, ctx, "pp"));
        tasks.add(createLoadTask(mgr, ctx, "tvcore"));

        List<Future<PluginInfo>> futures = null;
        try {
            ExecutorService executor = Executors.newCachedThreadPool();
            // invokeAll blocks until all four tasks finish. If it is interrupted, futures stays
            // null and the callback receives an empty list.
            futures = executor.invokeAll(tasks);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        List<PluginInfo> results = new ArrayList();
        if (futures != null && !futures.isEmpty()) {
            Iterator iter = futures.iterator();
            while (iter.hasNext()) {
                Future<PluginInfo> fut = (Future) iter.next();
                try {
                    // Tasks that threw or returned null are left out, so the list keeps task order
                    // but may hold fewer than four entries.
                    if (fut.isDone() && fut.get() != null) {
                        results.add(fut.get());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        if (cb != null) {
            cb.onLoaded(results);
        }
    }

    public static void loadWithParams(Context ctx, String initData, Map<String, String> params, PluginsCallback cb) {
        loadAll(ctx, initData, params, cb);
    }

    public static void loadAllAsync(Context ctx, String initData, Map<String, String> params, PluginsCallback cb) {
        // As with loadAsync, starting from the main thread means the callback runs on the new
        // thread.
        if (ThreadUtil.isMainThread()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PluginLoader.loadWithParams(ctx, initData, params, cb);
                }
            }).start();
        } else {
            loadAll(ctx, initData, params, cb);
        }
    }

    public interface PluginsCallback {
        void onLoaded(List<PluginInfo> list);
    }
}
