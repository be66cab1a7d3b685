/*
 * Receives a possibly null SpiderEntity on success or a throwable on failure, both methods
 * annotated for the main thread.
 */
package app.json.callback;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.dalsaria.spider.provider.net.entity.SpiderEntity;

public interface SpiderCallback {
    @MainThread
    void onSuccess(@Nullable SpiderEntity entityResult);

    @MainThread
    void onFailed(Throwable throwable);
}
