/*
 * Holds a value produced by a Supplier on the first get and returns the cached value afterwards.
 * In thread-safe mode a volatile field with double-checked locking ensures one supplier call. A
 * null result is not cached, so the supplier runs again next time.
 */
package com.dalsaria.xfunc.cache;

import android.support.annotation.NonNull;

import com.dalsaria.xfunc.function.Supplier;

public class Lazy<T> {

    private volatile T value;
    private boolean threadSafe = true;
    private Supplier<T> supplier;


    public Lazy(@NonNull Supplier<T> supplier) {
        this(true, supplier);
    }

    /**
     * Without locking, two threads can both see null and both call the supplier.
     */
    private T getUnsafe() {
        T v = value;
        if (v == null) {
            v = supplier.call();
            value = v;
        }
        return v;
    }

    private T getSynchronized() {
        T v = value;
        if (v == null) {
            synchronized (this) {
                // Re-reads under the lock so a thread that waited reuses the value another thread
                // just stored.
                v = value;
                if (v == null) {
                    v = supplier.call();
                    value = v;
                }
            }
        }
        return v;
    }

    public T get() {
        return threadSafe ? getSynchronized() : getUnsafe();
    }

    public Lazy(boolean threadSafe, @NonNull Supplier<T> supplier) {
        this.threadSafe = threadSafe;
        this.supplier = supplier;
    }

}
