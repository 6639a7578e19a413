/*
 * Stand-in for PullToRefreshBase of the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
 * which is not served as a jar. Only the members the pages call: Mode, OnRefreshListener2, setMode,
 * setOnRefreshListener, getRefreshableView, onRefreshComplete. A drag down while the view is at its
 * start calls onPullDownToRefresh, a drag up while it is at its end calls onPullUpToRefresh; no
 * header or footer is drawn.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final float pullDistance;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private float downY;
	/** 1 while a drag down is being pulled, -1 while a drag up is, 0 otherwise. */
	private int pullDirection;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pull(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pull(event);
		return true;
	}

	/** Follows one drag; returns true once it is a pull, so the drag is taken from the list. */
	private boolean pull(MotionEvent event) {
		float distance = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullDirection == 0 && !refreshing) {
				if (distance > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
					pullDirection = 1;
				} else if (distance < 0 && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
					pullDirection = -1;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pullDirection * distance >= pullDistance && refreshListener != null) {
				refreshing = true;
				if (pullDirection > 0) {
					refreshListener.onPullDownToRefresh(this);
				} else {
					refreshListener.onPullUpToRefresh(this);
				}
			}
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullDirection = 0;
			break;
		}
		return pullDirection != 0;
	}
}
