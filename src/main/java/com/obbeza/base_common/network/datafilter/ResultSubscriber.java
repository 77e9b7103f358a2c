/*
 * Base RxJava subscriber for requests that adds itself to the owning activity's or fragment's
 * compositeSubscription when constructed. All three callbacks do nothing, so subclasses override
 * only the ones they need.
 */
package com.obbeza.base_common.network.datafilter;

import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseLazyFragment;

import rx.Subscriber;

/**
 * 请求的订阅者：请求归属的页面或碎片关闭后不再回调
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    public ResultSubscriber(BaseActivity activity) {
        // Registration happens in the constructor, so the owner's compositeSubscription must
        // already be set.
        activity.compositeSubscription.add(this);
    }

    public ResultSubscriber(BaseLazyFragment fragment) {
        fragment.compositeSubscription.add(this);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
