/*
 * Resolves a stream id into a list of playable Stream objects on a background worker. It asks the
 * loaded plugin for protobuf bytes and caches any response that has streams. When the plugin gives
 * nothing usable, it falls back to the cached copy. Each entry's URL is turned into plain text,
 * decrypting it when it is not already a URL. Results and errors reach the LoadStreamsCallback
 * through the worker's onResult, while an empty id fails right away on the caller's thread.
 */
package com.ralredor;

import android.content.Context;
import android.util.Base64;

import com.ralredor.livesdk.LoadStreamsCallback;
import com.ralredor.livesdk.model.Stream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StreamLoader {
    public Context context;
    public StreamCache cache;

    public StreamLoader(Context ctx) {
        context = ctx;
        cache = new StreamCache(ctx);
    }

    public final StreamOuterClass.Response getCachedResult(String id) {
        try {
            // An exception from either cache layer becomes a miss (null).
            return cache.getFromCache(id);
        } catch (Exception e) {
            return null;
        }
    }

    public final String decodeUrl(String secret, String streamId) {
        String url = secret;
        if (!TextUtil.isEmpty(secret) && !secret.contains("://")) {
            byte[] unwrapped = UrlCipher.decrypt(Base64.decode(secret, Base64.DEFAULT), streamId.getBytes());
            url = unwrapped == null ? "" : new String(unwrapped);
        }

        return url;
    }

    public void loadStreams(final String stream, final LoadStreamsCallback cb) {
        if (TextUtil.isEmpty(stream)) {
            if (cb != null) {
                // onError receives the original empty or null id.
                cb.onError(stream, new Exception("id is null"));
            }

        } else {
            new AsyncWorker<List<Stream>>() {
                public Exception error;

                @Override
                public List<Stream> doInBackground() {
                    try {
                        // When no plugin has been loaded, this returns null and the cached copy is
                        // used.
                        byte[] pbdata = PluginLoader.getPluginBytes(context, stream);
                        StreamOuterClass.Response resp = null;
                        if (pbdata != null) {
                            resp = StreamOuterClass.Response.parseFromBytes(pbdata);
                        }

                        // Only a response with at least one stream is cached, so an empty plugin
                        // answer never replaces a good cached one.
                        if (resp != null && resp.getData() != null && resp.getData().getStreamsCount() > 0) {
                            putToCache(stream, resp);
                        } else {
                            resp = getCachedResult(stream);
                        }

                        if (resp != null && resp.getData() != null && resp.getData().getStreamsCount() > 0) {
                            List<Stream> streamList = new ArrayList();
                            Iterator iterator = resp.getData().getStreamsList().iterator();

                            while (iterator.hasNext()) {
                                StreamOuterClass.Stream2 s = (StreamOuterClass.Stream2) iterator.next();
                                // Entries without a URL are skipped, but a decrypt that yields ""
                                // still adds a Stream with an empty URL.
                                if (s != null && !TextUtil.isEmpty(s.getUrl())) {
                                    String str = decodeUrl(s.getUrl(), stream);
                                    Stream st = new Stream();
                                    st.setUrl(str);
                                    st.setDefinition(s.getDefinition());
                                    streamList.add(st);
                                }
                            }

                            if (streamList.isEmpty()) {
                                this.error = new Exception("no valid stream");
                                return null;
                            } else {
                                return streamList;
                            }
                        } else {
                            this.error = new Exception("response data is null");
                            return null;
                        }
                    } catch (Exception e) {
                        this.error = e;
                        return null;
                    }
                }

                @Override
                public void onResult(List<Stream> streamList) {
                    // doInBackground returns null only on failure, and in every such case it has
                    // set error first.
                    if (streamList == null) {
                        if (cb != null) {
                            cb.onError(stream, this.error);
                        }

                    } else {
                        notifySuccess(streamList, cb, stream);
                    }
                }
            }.start();
        }

    }

    /**
     * Cache write failures are ignored, so the load still succeeds with the fresh data.
     */
    public final void putToCache(String streamId, StreamOuterClass.Response resp) {
        try {
            cache.putCache(streamId, resp);
        } catch (Exception e) {
        }

    }

    public final void notifySuccess(List<Stream> streamList, LoadStreamsCallback cb, String streamId) {
        if (cb != null) {
            cb.onSuccess(streamId, streamList);
        }

    }
}
