/*
 * Wraps the AdapterView inflated from XML and adds a ProgressBar footer below it. The touch
 * handlers follow one gesture from ACTION_DOWN to ACTION_UP. Once the finger has moved up past the
 * touch slop while the last item shows, the gesture is taken from the AdapterView. A release far
 * enough up shows the footer and calls the listener. No new pull can start until
 * onFooterRefreshComplete runs, and a listener must be set before the first released pull.
 */
package com.welsaro.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical LinearLayout around an AdapterView from XML (the e-paper grid) with a footer below
 * it. Pulling up while the AdapterView shows its last item calls onFooterRefresh; the footer
 * shows until onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	private AdapterView<?> adapterView;
	private ProgressBar footerView;
	private OnFooterRefreshListener footerRefreshListener;
	/**
	 * True from startFooterRefresh until onFooterRefreshComplete; while it is true checkPull never
	 * starts a pull, so only one footer load runs at a time.
	 */
	private boolean footerRefreshing;

	private final int touchSlop;
	private final int pullDistance;
	private float downY;
	/**
	 * Set at most once per gesture by checkPull, and cleared on ACTION_DOWN, ACTION_UP and
	 * ACTION_CANCEL.
	 */
	private boolean pulling;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Converts dp to pixels: at density 2.0 a release needs 50 * 2 = 100 px of upward travel.
		pullDistance = (int) (PullToRefreshBase.PULL_DISTANCE_DP
				* context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every child is checked, so if the XML holds more than one AdapterView the last one is
		// kept.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
				// The AdapterView takes the height left by the footer.
				LayoutParams params = (LayoutParams) adapterView.getLayoutParams();
				params.height = 0;
				params.weight = 1f;
			}
		}
		// Added after inflation, so the footer sits below all the XML children.
		footerView = new ProgressBar(getContext());
		footerView.setVisibility(View.GONE);
		LayoutParams footerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(footerView, footerParams);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
		footerView.setVisibility(View.GONE);
	}

	/** A released pull-up: shows the footer and asks the listener for the next page. */
	private void startFooterRefresh() {
		footerRefreshing = true;
		footerView.setVisibility(View.VISIBLE);
		footerRefreshListener.onFooterRefresh(this);
	}

	/**
	 * A negative delta means the finger moved up: with downY 500, y 480 and a slop of 16, -20 <
	 * -16 starts a pull if the last item is fully shown.
	 */
	private boolean checkPull(float y) {
		if (!footerRefreshing && y - downY < -touchSlop
				&& PullToRefreshBase.showsLastItem(adapterView)) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once pulling, this returns true, so the rest of the gesture goes to onTouchEvent
			// instead of the AdapterView.
			return pulling || checkPull(event.getY());
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				checkPull(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
			// downY - y is the upward travel: down at 600 and up at 480 gives 120, which starts a
			// load when pullDistance is 100.
			if (pulling && downY - event.getY() >= pullDistance) {
				startFooterRefresh();
			}
			pulling = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			return true;
		}
		return false;
	}
}
