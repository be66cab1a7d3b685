/*
 * Wraps a serialized PublishProcessor. RxBus2 pushes events and the final completion through the
 * package-private post and complete, and consumers subscribe to getProcessor. Because a
 * PublishProcessor does not replay, a subscriber sees only events posted after it attached.
 */
package com.dalsaria.standard.live.support.rxbus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Subscription;

/**
 * 一个事件类型的订阅：getProcessor 发出 post 的事件
 */
public class RxBusSubscription<T> {

    /**
     * toSerialized keeps onNext calls in order when post runs on several threads at once.
     */
    private final FlowableProcessor<T> processor = PublishProcessor.<T>create().toSerialized();

    public FlowableProcessor<T> getProcessor() {
        return processor;
    }

    void post(T event) {
        processor.onNext(event);
    }

    void complete() {
        processor.onComplete();
    }

    /**
     * 不限量请求事件；onNextCompat 抛出的异常被吞掉，订阅不会因此中断
     */
    public abstract class AbstractRestrictedSubscriber<E> implements FlowableSubscriber<E> {

        @Override
        public void onSubscribe(Subscription s) {
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(E e) {
            try {
                onNextCompat(e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Errors are ignored, and completion, which RxBus2.unregister triggers, does nothing.
         */
        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onComplete() {
        }

        public abstract void onNextCompat(E e);
    }
}
