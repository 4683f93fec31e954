/*
 * Base for presenters: keeps the view, collects Rx subscriptions and, when useEventBus says so,
 * registers with the EventBus. setupListeners runs after injection, and onDestroy undoes both by
 * clearing the subscriptions and unregistering.
 */
package com.evratix.common.mvp;

import android.app.Application;

import com.evratix.common.mvp.i.IBasePresenter;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V> implements IBasePresenter {
    public V mRootView;
    @Inject
    public Application mContext;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePresenter(V rootView) {
        mRootView = rootView;
    }

    public V getRootView() {
        return mRootView;
    }

    public void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * Subclasses return true to receive events; the value must not change, as setupListeners and
     * onDestroy both ask it.
     */
    public boolean useEventBus() {
        return false;
    }

    /** Injected setup method: registers on the event bus when the presenter asks to. */
    @Inject
    public void setupListeners() {
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        mSubscriptions.clear();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
