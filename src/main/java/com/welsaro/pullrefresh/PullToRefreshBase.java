package com.welsaro.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical LinearLayout: the header loading layout, the refreshable view and the footer.
 * Pulling down while the view is at its top calls onRefresh; pulling up at its end calls
 * onLoadMore when pull-load is enabled and there is more data. The header and footer show while
 * their load runs, until onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** How far (in dp) a pull has to go before it is released to start a load. */
	static final int PULL_DISTANCE_DP = 50;

	private LinearLayout headerLoadingLayout;
	private LinearLayout headerContent;
	private TextView lastUpdatedText;
	private ProgressBar footerLayout;
	private T refreshableView;

	private PullRefreshCallback refreshListener;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loading;

	private final int touchSlop;
	private final int pullDistance;
	private float downY;
	// 0: no pull, 1: pulling down, -1: pulling up
	private int pullDirection;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);

		headerLoadingLayout = new LinearLayout(context);
		headerLoadingLayout.setGravity(Gravity.CENTER);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER_VERTICAL);
		headerContent.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		lastUpdatedText = new TextView(context);
		headerContent.addView(lastUpdatedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		headerContent.setVisibility(View.GONE);
		headerLoadingLayout.addView(headerContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		refreshableView = createRefreshableView(context);

		footerLayout = new ProgressBar(context);
		footerLayout.setVisibility(View.GONE);

		addView(headerLoadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		LayoutParams footerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(footerLayout, footerParams);
	}

	/** Builds the view that is pulled. */
	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its first row at the top. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public View getHeaderLoadingLayout() {
		return headerLoadingLayout;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setHasMoreData(boolean hasMore) {
		hasMoreData = hasMore;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedText.setText(label);
	}

	public void setOnRefreshListener(PullRefreshCallback listener) {
		refreshListener = listener;
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		headerContent.setVisibility(View.GONE);
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		footerLayout.setVisibility(View.GONE);
	}

	/** A released pull-down: shows the header and asks the listener for page 1. */
	private void startRefresh() {
		if (refreshing || loading) {
			return;
		}
		refreshing = true;
		headerContent.setVisibility(View.VISIBLE);
		refreshListener.onRefresh(this);
	}

	/** A released pull-up, or a scroll that stops or flings at the end: asks for the next page. */
	void startLoadMore() {
		if (refreshing || loading || !hasMoreData) {
			return;
		}
		loading = true;
		footerLayout.setVisibility(View.VISIBLE);
		refreshListener.onLoadMore(this);
	}

	/** True when view shows its last item with its bottom inside the view. */
	static boolean showsLastItem(AdapterView<?> view) {
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return false;
		}
		View lastChild = view.getChildAt(view.getChildCount() - 1);
		return view.getLastVisiblePosition() == adapter.getCount() - 1
				&& lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}

	/** Decides on a move whether it starts a pull: down at the top, or up at the end. */
	private boolean checkPull(float y) {
		float deltaY = y - downY;
		if (refreshing || loading) {
			return false;
		}
		if (deltaY > touchSlop && isReadyForPullDown()) {
			pullDirection = 1;
		} else if (deltaY < -touchSlop && pullLoadEnabled && hasMoreData && isReadyForPullUp()) {
			pullDirection = -1;
		}
		return pullDirection != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			return pullDirection != 0 || checkPull(event.getY());
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullDirection = 0;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullDirection == 0) {
				checkPull(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
			float deltaY = event.getY() - downY;
			if (pullDirection == 1 && deltaY >= pullDistance) {
				startRefresh();
			} else if (pullDirection == -1 && -deltaY >= pullDistance) {
				startLoadMore();
			}
			pullDirection = 0;
			return true;
		case MotionEvent.ACTION_CANCEL:
			pullDirection = 0;
			return true;
		}
		return false;
	}
}
