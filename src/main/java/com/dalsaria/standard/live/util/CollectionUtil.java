/*
 * Null-tolerant helpers for iterating, filtering by runtime type, indexing and removing from
 * collections, using the xfunc Consumer, BiConsumer and Function interfaces as callbacks. A null
 * collection is treated as empty by every helper. The methods share one bounds rule,
 * isValidatePosition, which the safe getters rely on.
 */
package com.dalsaria.standard.live.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.xfunc.function.BiConsumer;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xfunc.function.Function;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static <T> void forEach(@Nullable final Collection<T> collection, @NonNull final Consumer<T> consumer) {
        if (collection != null) {
            for (T t : collection) {
                consumer.accept(t);
            }
        }
    }

    /**
     * The index starts at 0 and follows iteration order, which for a List is list order.
     */
    public static <T> void forEach(@Nullable final Collection<T> collection, @NonNull final BiConsumer<Integer, T> consumer) {
        if (collection != null) {
            int index = 0;
            for (T t : collection) {
                consumer.accept(index, t);
                index++;
            }
        }
    }

    public static <T, TS> void forEachCast(@Nullable final Collection<T> collection, final Class<TS> clazz, @NonNull final Consumer<TS> consumer) {
        if (collection != null) {
            for (T t : collection) {
                // isAssignableFrom is checked on the runtime class, so subclasses pass. Null
                // elements are skipped.
                if (t != null && clazz.isAssignableFrom(t.getClass())) {
                    TS ts = clazz.cast(t);
                    consumer.accept(ts);
                }
            }
        }
    }

    public static <T, TS> void forEachCast(@Nullable final Collection<T> collection, final Class<TS> clazz, @NonNull final BiConsumer<Integer, TS> consumer) {
        if (collection != null) {
            int index = 0;
            for (T t : collection) {
                if (t != null && clazz.isAssignableFrom(t.getClass())) {
                    TS ts = clazz.cast(t);
                    consumer.accept(index, ts);
                }
                // The index advances for every element, including skipped ones, so it is the
                // original position. For example, with [A, null, B] filtered to class A, only A is
                // passed, with index 0, and B is at index 2 if it matches.
                index++;
            }
        }
    }

    /**
     * Gives the fallback for a null list or a position outside 0 to size-1. For example, a size of
     * 3 and a position of 3 returns returnValue. A null element at a valid position is returned as
     * null.
     */
    public static <T> T getSafe(@Nullable final List<T> collection, final int position, @Nullable final T returnValue) {
        if (isValidatePosition(collection, position)) {
            return collection.get(position);
        }
        return returnValue;
    }

    public static <T> T getSafeOrNull(@Nullable final List<T> collection, final int position) {
        return getSafe(collection, position, null);
    }

    public static int getSize(@Nullable final Collection collection) {
        // Gives the same value as size() except that null gives 0.
        if (collection == null || collection.size() == 0) {
            return 0;
        }
        return collection.size();
    }

    public static boolean isEmpty(@Nullable final Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isValidatePosition(@Nullable final Collection collection, final int position) {
        if (collection == null) {
            return false;
        }
        // Valid positions are 0 to size-1; -1 and size are both rejected.
        return position >= 0 && position < collection.size();
    }

    /**
     * Removes through the iterator, so the collection must support Iterator.remove. The function
     * must not return null, because its Boolean result is unboxed.
     */
    public static <T> void removeIf(@Nullable final Collection<T> collection, @NonNull Function<T, Boolean> func) {
        if (collection != null) {
            Iterator<T> iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (func.apply(iterator.next())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Stops after the first removal. For example, [1, 2, 2] with the predicate "equals 2" leaves
     * [1, 2].
     */
    public static <T> void removeFirstIf(@Nullable final Collection<T> collection, @NonNull Function<T, Boolean> func) {
        if (collection != null) {
            Iterator<T> iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (func.apply(iterator.next())) {
                    iterator.remove();
                    return;
                }
            }
        }
    }
}
