/*
 * Runs after a title view lays out. It takes the row holder from the title's tag and shows the
 * summary only when the title fits on one line; with two or more lines, the summary becomes
 * INVISIBLE and still keeps its space.
 */
package com.welsaro.adapter;

import android.view.View;
import android.widget.TextView;

import com.welsaro.view.TextViewBinder;

class LineCountClickListener implements TextViewBinder {
    @Override
    public void bindText(TextView textView) {
        int numberLine = textView.getLineCount();
        ArticleViewHolder holder = (ArticleViewHolder) textView.getTag();
        if (numberLine == 1) {
        	holder.summaryText.setVisibility(View.VISIBLE);
        } else {
        	holder.summaryText.setVisibility(View.INVISIBLE);
        }
    }
}
