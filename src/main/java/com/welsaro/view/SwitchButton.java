package com.welsaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

/**
 * BindActivity's on/off switch, where checked means the account is not bound: a track (green
 * when unchecked, grey when checked) with a white thumb at its right or left end. A click slides
 * the thumb across in frames posted through RunnableScheduler and, when it arrives, sets the new
 * checked state.
 */
public class SwitchButton extends CompoundButton {

	/** How far the thumb moves per animation frame, as a share of the track. */
	private static final float STEP = 0.25f;

	boolean animating;
	private boolean targetChecked;
	// Thumb position while animating: 0 at the left (checked) end, 1 at the right.
	private float thumbPosition;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
			post(new SwitchClickRunnable(this));
		}
		return true;
	}

	/** Starts sliding the thumb to the other end; the checked state changes when it gets there. */
	@Override
	public boolean performClick() {
		if (!animating) {
			targetChecked = !isChecked();
			thumbPosition = isChecked() ? 0f : 1f;
			animating = true;
			RunnableScheduler.post(new SwitchAnimationRunnable(this));
		}
		return true;
	}

	/** One animation frame: moves the thumb a step towards the target end. */
	void stepAnimation() {
		thumbPosition += targetChecked ? -STEP : STEP;
		if (thumbPosition <= 0f || thumbPosition >= 1f) {
			animating = false;
			post(new SwitchCheckRunnable(this, targetChecked));
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		float position = animating ? Math.max(0f, Math.min(1f, thumbPosition)) : (isChecked() ? 0f : 1f);
		boolean on = !(animating ? targetChecked : isChecked());

		paint.setColor(on ? Color.rgb(76, 217, 100) : Color.LTGRAY);
		rect.set(0, 0, width, height);
		canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);

		paint.setColor(Color.WHITE);
		float radius = height / 2f - 2;
		canvas.drawCircle(height / 2f + position * (width - height), height / 2f, radius, paint);
	}
}
