/*
 * Single factory method, called to produce the value on demand.
 */
package com.dalsaria.euthenia.util.lazy;

/**
 * Makes the value a LazyValue holds.
 */
public interface Provider<T> {
    T create();
}
