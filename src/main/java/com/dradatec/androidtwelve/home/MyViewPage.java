/*
 * A ViewPager whose paging gesture can be switched off by RxBus events and which decides, from the
 * touch position, whether its parent may intercept. An Event.move clears isCanScroll and an
 * Event.moveEnd sets it again. onInterceptTouchEvent reads that flag on every MOVE. The two bus
 * subscriptions are created when a child is added or when the view is attached, and they are
 * cleared on detach.
 */
package com.dradatec.androidtwelve.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class MyViewPage extends ViewPager {
    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Shared between the bus consumers, which write it, and onInterceptTouchEvent, which reads it.
     * The default true allows normal paging until an Event.move arrives.
     */
    boolean isCanScroll = true;

    /**
     * clear() is used on detach instead of dispose(), because a disposed CompositeDisposable would
     * reject the subscriptions added again on the next attach.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    /**
     * Each added child makes sure a single pair of subscriptions exists. They are released when
     * the pager is detached and registered again when it is attached.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        subscribeBusEvents();
    }

    private void subscribeBusEvents() {
        // A non-empty composite means both subscriptions already exist. Repeated onViewAdded and
        // attach calls therefore never register duplicate consumers.
        if (busDisposables.size() > 0) {
            return;
        }
        busDisposables.add(RxBus.getInstance().toObservable(Event.move.class).subscribe(new Consumer<Event.move>() {
            @Override
            public void accept(Event.move move) throws Exception {
                isCanScroll = false;
            }
        }));
        busDisposables.add(RxBus.getInstance().toObservable(Event.moveEnd.class).subscribe(new Consumer<Event.moveEnd>() {
            @Override
            public void accept(Event.moveEnd moveEnd) throws Exception {
                isCanScroll = true;
            }
        }));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeBusEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        busDisposables.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int x = (int) ev.getX();

        int y = (int) ev.getY();
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with the parent barred from intercepting, so this pager sees
                // the MOVE events that follow.
                getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截触摸事件
                break;
            case MotionEvent.ACTION_MOVE:
                //通过点击scrollerView垂直方向的位置，来判断ScrollerView里单独响应左右滑动的控件，
                Log.e("dianjiweizhi ",x+"----------"+y);
                // While a move is in progress, returning false leaves the gesture with the child
                // views, and the parent is still kept from taking it.
                if (!isCanScroll) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                } else {
                    // 允许父控件拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // A touch counts as being in the upper area when y is less than the width
                    // divided by 2.1. For example, a width of 1080 gives about 514 px, so a MOVE
                    // at y=300 stays with the children and neither this pager nor its parent
                    // intercepts.
                    if (y < getMeasuredWidth()/2.1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                }
                break;
        }

        // Only for the remaining cases does the ViewPager's own logic decide whether to start a
        // horizontal page drag.
        return super.onInterceptTouchEvent(ev);
    }





}
