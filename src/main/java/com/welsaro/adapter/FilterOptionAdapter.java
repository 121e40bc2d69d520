/*
 * Shows option strings as text rows and highlights the row whose text equals the selected value.
 * Row text comes from the options list when it is set, and otherwise from the values array. Every
 * row is tagged with its position and shares one OptionClickListener. That listener calls
 * selectOption, which stores the index and text and redraws, and then notifies selectedListener.
 * setSelectionSilently updates the same state without redrawing.
 */
package com.welsaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsaro.R;

import java.util.List;

public class FilterOptionAdapter extends ArrayAdapter {

	private List options;
	/**
	 * The same array also goes to the ArrayAdapter super constructor, which takes the row count
	 * from it.
	 */
	private String[] values;

	private Drawable selectedBackground;
	private int normalBackgroundRes;
	private Context context;

	/**
	 * Selection is matched by text, not index, so rows with equal text all show as selected.
	 */
	private String selectedValue = "";
	/**
	 * Package-private because OptionClickListener writes it directly before calling selectOption.
	 */
	int selectedIndex = -1;
	/**
	 * Starts at 0, so setTextSize must be called before rows are drawn for the text to have a
	 * size.
	 */
	private float textSize;

	private View.OnClickListener clickListener;

	ItemClickListener selectedListener;

	public FilterOptionAdapter(Context context, String[] objects,
			int selectedBackgroundRes, int normalBackgroundRes) {
		super(context, R.string.no_data, objects);
		this.context = context;
		this.values = objects;
		this.selectedBackground = this.context.getResources().getDrawable(selectedBackgroundRes);
		this.normalBackgroundRes = normalBackgroundRes;

		initClickListener();
	}

	private void initClickListener() {

		clickListener = new OptionClickListener(this);
	}
	
	public void setTextSize(float textSize){
		
		 this.textSize = textSize;
	}
	
	/**
	 * Positions past the end, for example 5 with three values, leave the selection unchanged and
	 * skip the redraw.
	 */
	public void selectOption(int position){
		
		if (options != null && position < options.size()) {
			selectedIndex = position;
			selectedValue = (String) options.get(position);
			notifyDataSetChanged();
			
		} else if (values != null && position < values.length) {
			this.selectedIndex = position;
			this.selectedValue = values[position];
			notifyDataSetChanged();
		}
	}
	
	public void setOnOptionSelectedListener(ItemClickListener listener) {

		selectedListener = listener;
	}

	/**
	 * Unlike selectOption, the index is stored even when out of range, and nothing is redrawn; the
	 * highlight changes on the next redraw.
	 */
	public void setSelectionSilently(int position) {

		this.selectedIndex = position;

		if (options != null && position < options.size()) {
			this.selectedValue = (String) options.get(position);

		} else if (values != null && position < values.length) {
			this.selectedValue = values[position];
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView optionItemTextView;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			optionItemTextView = (TextView) inflater.inflate(
					R.layout.filter_option_item, parent, false);
		} else {
			// 重新使用已有的视图
			optionItemTextView = (TextView) convertView;

		}

		// OptionClickListener reads this tag to learn which row was tapped.
		optionItemTextView.setTag(position);

		String text = "";
		if (this.options != null) {

			if (position < options.size()) {
				text = (String)options.get(position);
			}
		} else if (this.values != null && position < values.length) {
			text = values[position];
		}
		// Any option containing "不限" shows only that word, but the highlight still compares the
		// full text.
		if(text.contains("不限")){
			optionItemTextView.setText("不限");
		} else {
			optionItemTextView.setText(text);
		}

		// SP units make the size follow the user's font scale.
		optionItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		if (selectedValue != null && selectedValue.equals(text)) {

			optionItemTextView.setBackgroundDrawable(selectedBackground);
		} else {
			optionItemTextView.setBackgroundDrawable(context.getResources()
					.getDrawable(normalBackgroundRes));
		}
		// Padding is set after the background because setting a background drawable can replace
		// the view's padding with the drawable's own; 20 is in raw pixels.
		optionItemTextView.setPadding(20, 0, 0, 0);
		optionItemTextView.setOnClickListener(clickListener);
		
		

		return optionItemTextView;
	}

	
}
