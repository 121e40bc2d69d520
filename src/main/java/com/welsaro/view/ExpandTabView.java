/*
 * Builds a horizontal row of toggle buttons, one per supplied panel view, and shows the pressed
 * tab's panel in one shared PopupWindow dropped down below the row. setupTabs wraps each panel in
 * a RelativeLayout and creates its button. ToggleTabClickListener records the pressed button and
 * its index in toggleButton and selectedIndex, then togglePopup creates the popup on first use and
 * shows or hides it. When the tab changes while the popup is open, the popup is dismissed with
 * this view as its dismiss listener, and onDismiss reopens it on the new panel. A panel whose
 * first child implements HttpCallback is told when it is shown and when it is hidden.
 */
package com.welsaro.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welsaro.R;
import com.welsaro.http.HttpCallback;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements	PopupWindow.OnDismissListener {

	private ArrayList textList = new ArrayList();
	private ArrayList viewList = new ArrayList();
	private ArrayList buttonList = new ArrayList();
	private final int initialValue = 0;
	private PopupWindow popupWindow;

	private int screenHeight;
	private int screenWidth;
	private Context context;

	TabClickListener buttonClickListener;

	/**
	 * The last pressed tab button, null until the first click; togglePopup reads it without a null
	 * check, so it may only run after a click.
	 */
	ToggleButton toggleButton;

	int selectedIndex;

	public ExpandTabView(Context context) {
		super(context);
		Log.i("ExpandTabView", "ExpandTabView");
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i("ExpandTabView2", "ExpandTabView2");
		init(context);
	}

	/**
	 * The context must be an Activity or the cast throws ClassCastException; the screen size read
	 * here sizes both the popup and each panel wrapper.
	 */
	private void init(Context context) {
		this.context = context;
		screenWidth = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getHeight();
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setTitle(String text) {

	}

	/**
	 * The popup is built once, at full screen size, around the first selected panel; showPopup
	 * swaps in other panels later. If the button is checked but the popup is already up, it is
	 * dismissed with this view as listener, so onDismiss shows it again for selectedIndex.
	 */
	final void togglePopup() {
		if (null == popupWindow) {
			popupWindow = new PopupWindow((View) viewList.get(selectedIndex),
					screenWidth, screenHeight);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);

		}
		if (toggleButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectedIndex);
			} else {
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				dismissPopupContent();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				dismissPopupContent();
			}
		}
	}

	/**
	 * Notifies the panel at selectedIndex, not at index; the two are equal in every call here,
	 * since both callers pass selectedIndex.
	 */
	private void showPopup(int index) {


		
		View child = ((RelativeLayout) viewList.get(selectedIndex)).getChildAt(0);
		if (child instanceof HttpCallback) {
			HttpCallback callback = (HttpCallback) child;
			callback.onPopupShow();
		}
		
		if (popupWindow.getContentView() != viewList.get(index)) {
			popupWindow.setContentView((View) viewList.get(index));
		}
		popupWindow.showAsDropDown(ExpandTabView.this, 0, 0);
	}

	private void dismissPopupContent() {

			View child = ((RelativeLayout) viewList.get(selectedIndex)).getChildAt(0);
			if (child instanceof HttpCallback) {
				HttpCallback callback = (HttpCallback) child;
				callback.onPopupHide();
			}

	}

	/**
	 * Returns an empty string when index is past the end or the text is null; only the upper bound
	 * is checked, so a negative index throws.
	 */
	public String getButtonText(int index) {
		if(index < buttonList.size() &&((ToggleButton) buttonList.get(index)).getText() != null) {
			return ((ToggleButton) buttonList.get(index)).getText().toString();
		}
		return "";
	}
	
	public void setButtonText(String text,int index) {
		if(index < buttonList.size()) {
			((ToggleButton) buttonList.get(index)).setText(text);
		}
	}
	
	/**
	 * mTextArray needs at least as many String entries as mViewArray has views; textList is
	 * replaced, while viewList and buttonList are appended to.
	 */
	public void setupTabs(ArrayList mTextArray, ArrayList mViewArray) {
		Log.i("ddfdfdd", "fdfsfs");
		if (context == null) {
			return;
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textList = mTextArray;

		for (int i = 0; i < mViewArray.size(); i++) {

			RelativeLayout wrapper = new RelativeLayout(context);

			// Each panel is limited to 70% of the screen height, e.g. 1920 px gives 1344 px, while
			// the popup itself spans the full screen.
			int height = (int)(screenHeight * 0.7);

			RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height) ;
			
			wrapper.addView((View) mViewArray.get(i),wrapperParams);
			viewList.add(wrapper);
			wrapper.setTag(initialValue);
			ToggleButton button = (ToggleButton) inflater.inflate(R.layout.toggle_button,this, false);
			addView(button);
			
			TextView line = new TextView(context);
			line.setGravity(Gravity.CENTER);
	
			// A separator goes after every button but the last, so three tabs give button, line,
			// button, line, button.
			if (i < mViewArray.size()-1)
				addView(line, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			buttonList.add(button);
			button.setTag(i);
			Log.i("(mTextArray.get(i)", String.valueOf(textList.get(i)));
			// Titles of five or more characters are not set, and the button keeps the text from
			// its inflated layout.
			if(((String)textList.get(i)).length() < 5) {
				button.setText((CharSequence)textList.get(i));
			}
			wrapper.setOnClickListener(new com.welsaro.view.ExpandTabCloseListener(this));
			button.setOnClickListener(new com.welsaro.view.ToggleTabClickListener(this));
		}
	}

	private class ToggleTabClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The first click only records the button. A click on a different button unchecks the
			// old one and, if a panel is open, dismisses it so that onDismiss reopens on the new
			// index. A repeat click goes straight to togglePopup, because ToggleButton has already
			// flipped its checked state.
			if(toggleButton == null ) {
				toggleButton = (ToggleButton)v;
				selectedIndex = (Integer)v.getTag();
			}else if(toggleButton != v) {
				toggleButton.setChecked(false);
				toggleButton = (ToggleButton)v;
				selectedIndex = (Integer)v.getTag();
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.setOnDismissListener(ExpandTabView.this);
					popupWindow.dismiss();
				}
			}
			togglePopup();
		}
	}

	private class ExpandTabCloseListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			hidePopupIfShowing();
		}
	}
	
	/**
	 * Returns true only when a visible popup was dismissed; it also unchecks the current button so
	 * the next click on it opens the panel again.
	 */
	public boolean hidePopupIfShowing() {
		boolean hidden = false ;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			dismissPopupContent();
			if(toggleButton != null) toggleButton.setChecked(false);
			hidden = true;
		}
		return hidden;
	}

	@Override
	public void onDismiss() {
		showPopup(selectedIndex);
		popupWindow.setOnDismissListener(null);
	}

	public void setOnButtonClickListener(TabClickListener onButtonClickListener) {
		this.buttonClickListener = onButtonClickListener;
	}
}
