/*
 * Draws an outlined dot for each pager page and a filled dot that slides between them with the
 * pager's scroll. BannerView passes scroll positions to onScrolled, which caches the offset and
 * page width and redraws; onDraw turns them into the filled dot's x position. setViewPager must
 * come before any scroll is reported, since onScrolled reads the pager's width.
 */
package com.welsaro.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.welsaro.R;

/**
 * Displays circular page indicators for a ViewPager.
 */
public class CirclePagerIndicator extends View {

	private ViewPager viewPager;
	private int dotSpacing = 15;
	private int dotSize = 1;
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int scrollOffset = 0;
	private int pageWidth = 0;
	private int unitPx = 0;

	public CirclePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);
		int fillColor = a.getColor(
				R.styleable.CircleFlowIndicator_fillColor, 0xFFFFFFFF);
		int strokeColor = a.getColor(
				R.styleable.CircleFlowIndicator_strokeColor, 0xFFFFFFFF);
		a.recycle();

		// Pixel sizes come from dp; setColors runs after unitPx is set because the stroke width
		// uses it.
		dotSpacing = dpToPx(20, getResources().getDisplayMetrics().density);
		dotSize = dpToPx(1, getResources().getDisplayMetrics().density);

		unitPx = dpToPx(1, context.getResources().getDisplayMetrics().density);

		setColors(fillColor, strokeColor);
	}
	
	private int dpToPx(final float dp, final float density) {
		// Rounds to the nearest pixel: 20 dp at density 1.5 gives 30.5, truncated to 30.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * <p>
	 * Determines the width of this view
	 * </p>
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Three dots are assumed without a pager or adapter; five pages at 30 px spacing want
			// 150 px, capped by an AT_MOST limit.
			int count = 3;
			if (viewPager != null && viewPager.getAdapter() != null) {
				count = viewPager.getAdapter().getCount();
			}
			result = count * dotSpacing;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}
 
	private void setColors(int fillColor, int strokeColor) {
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1 * unitPx);
		strokePaint.setColor(strokeColor);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(fillColor);
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
	
		// Height ignores dot size: unless exact, it is 5 px plus vertical padding.
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Measure the height
			result = 5 + getPaddingTop()
					+ getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;

	}

	public void onScrolled(int h, int v, int oldh, int oldv) {
		scrollOffset = h;
		pageWidth = viewPager.getWidth();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = 3;
		int left = 0;
		int center = 0;
		int right = 0;
		if (viewPager != null) {
			if (viewPager.getAdapter() != null) {
				count = viewPager.getAdapter().getCount();
			}
		}
		for (int c = 0; c < count; c++) {
			if (0 == c) {
				// left and right hold the first and last dot positions on the full dotSpacing step
				// and bound the filled dot below.
				left = dotSpacing * c + getPaddingLeft();
			} else if ((count - 1) == c) {
				right = dotSpacing * c + getPaddingLeft();
			}
			// Outline dots step by dotSpacing minus 3 unitPx along the top padding line, with
			// radius one fifth of the spacing minus one unitPx, one unitPx smaller than the filled
			// dot.
			canvas.drawCircle((dotSpacing - unitPx * 3) * c
					+ getPaddingLeft(), getPaddingTop(), dotSpacing / 5
					- (unitPx * 1), strokePaint);
		}

		int scroller = 0;
		if (pageWidth != 0) {
			// Spacing 30 and unitPx 2 give a 24 px step, so offset 1080 on a 720 px page yields
			// 36; the zero check avoids dividing before a width is known.
			scroller = (scrollOffset) * (dotSpacing - unitPx * 3)
					/ pageWidth;
		}

		// A position before the first dot jumps to the last one, and a position past the last dot
		// jumps to the first.
		if ((getPaddingLeft() + scroller) >= left) {
			if ((getPaddingLeft() + scroller) > right) {
				center = left;
			} else {
				center = getPaddingLeft() + scroller;
			}
		} else {
			center = right;
		}
		canvas.drawCircle(center, getPaddingTop(), dotSpacing / 5,
				fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		strokePaint.setColor(strokeColor);
		invalidate();
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// Width is 0 before layout, which keeps the filled dot at the first position until
		// onScrolled supplies a width.
		pageWidth = viewPager.getWidth();
		invalidate();
	}
}
