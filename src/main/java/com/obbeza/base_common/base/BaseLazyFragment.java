/*
 * Turns lifecycle, pager visibility hint and hidden state into first-visible, visible and
 * invisible callbacks. onResume, onPause, setUserVisibleHint and onHiddenChanged all go through
 * changeVisibility. That method acts only while a view exists and only when the state differs from
 * isShown. The fragment also registers with EventBus in onCreate, and onDestroy unregisters it and
 * unsubscribes compositeSubscription.
 */
package com.obbeza.base_common.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.utils.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

/**
 * 懒加载碎片：第一次对用户可见时调用onFirstVisibleToUser()，之后每次可见、不可见时调用
 * onVisibleToUser()、onInvisibleToUser()。用于ViewPager（setUserVisibleHint）和显示隐藏切换的页面。
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Subscriptions added here are all unsubscribed together in onDestroy.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();
    protected ViewHolder mHolder;
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isShown;

    protected abstract int getContentViewLayoutID();

    protected abstract void onFirstVisibleToUser();

    protected abstract void onVisibleToUser();

    protected abstract void onInvisibleToUser();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same object is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        mHolder = new ViewHolder(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager page that is off screen has a false hint and so stays invisible when it resumes.
        changeVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists or while not resumed, the hint is only stored, and the next
        // onResume applies it.
        if (isPrepared && isResumed()) {
            changeVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPrepared && isResumed()) {
            changeVisibility(!hidden && getUserVisibleHint());
        }
    }

    private void changeVisibility(boolean visible) {
        // Repeated reports of the same state do nothing, for example onResume after
        // setUserVisibleHint(true) has already shown the page.
        if (!isPrepared || visible == isShown) {
            return;
        }
        isShown = visible;
        if (visible) {
            // On the first showing, onFirstVisibleToUser runs before onVisibleToUser.
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstVisibleToUser();
            }
            onVisibleToUser();
        } else {
            onInvisibleToUser();
        }
    }

    /**
     * This is valid only after onCreateView, since mHolder is null before that.
     */
    protected <T extends View> T bind(int resId) {
        return mHolder.bind(resId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @CallSuper
    public void onReceiveMessage(@NonNull MessageEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these means that when the view is recreated, onFirstVisibleToUser runs again
        // on the next showing.
        isPrepared = false;
        isShown = false;
        isFirstVisible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        compositeSubscription.unsubscribe();
    }
}
