package com.db.live.provider.dal.util.collection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.xfunc.function.Consumer;

import java.util.Collection;

public final class CollectionUtils {

    public static <T> void forEachItem(@Nullable Collection<T> ts, @NonNull Consumer<T> consumer) {
        if (null != ts) {
            for (T t : ts) {
                consumer.accept(t);
            }
        }
    }

    public static boolean isEmpty(@Nullable Collection collection) {
        return null == collection || collection.size() == 0;
    }

}
