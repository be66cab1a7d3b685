/*
 * Holds a value that a Provider builds on the first get() and that later calls reuse. The
 * threadSafe flag chooses either a double-checked locked path or a plain check-then-create path.
 */
package com.dalsaria.euthenia.util.lazy;

import android.support.annotation.NonNull;

public class LazyValue<T> {
    private Provider<T> factory;
    private volatile T value;
    private boolean threadSafe = true;

    public LazyValue(boolean threadSafe, @NonNull Provider<T> factory) {
        this.threadSafe = threadSafe;
        this.factory = factory;
    }

    public LazyValue(@NonNull Provider<T> factory) {
        this(true, factory);
    }

    // double-checked locking
    private T getSynchronized() {
        T value = this.value;
        if (value == null) {
            synchronized (LazyValue.this) {

                value = this.value;
                if (value == null) {
                    // A null result from create() is not cached, so the next get() calls the
                    // factory again.
                    this.value = value = factory.create();
                }
            }
        }
        return value;
    }

    private T getUnsynchronized() {
        T value = this.value;
        if (value == null) {
            this.value = value = factory.create();
        }
        return value;
    }

    public T get() {
        return threadSafe ? getSynchronized() : getUnsynchronized();
    }

}
