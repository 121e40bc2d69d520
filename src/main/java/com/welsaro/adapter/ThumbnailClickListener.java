/*
 * Toggles one grid cell's selection under a limit of 5 that also counts ImageUtil.chosenPaths.
 * Each change updates the Account's flag, the check mark, the label background, selectedCount, the
 * listener and selectedUrls together, so the count and the map stay in step. At or over the limit
 * only deselection works; tapping an unselected cell there posts a what-0 message to the adapter's
 * handler instead.
 */
package com.welsaro.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.welsaro.R;
import com.welsaro.model.Account;
import com.welsaro.util.ImageUtil;

class ThumbnailClickListener implements View.OnClickListener
{
  ThumbnailClickListener(ThumbnailAdapter adapter, int position, Account imageItem, ThumbnailViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.imageItem = imageItem;
    this.holder = holder;
  }

  public void onClick(View v) {
    // The key comes from the adapter's list at the captured position, while the flag toggled
    // belongs to the captured imageItem; getView passes the same item for both.
    String key = ((Account)adapter.items.get(position)).imagePath;
    // The limit of 5 counts the chosen photos plus selections made here: with 3 chosen, at most 2
    // cells can be selected. Below the limit a tap toggles.
    if (ImageUtil.chosenPaths.size() + adapter.selectedCount < 5) {
      imageItem.selected = (!imageItem.selected);
      if (imageItem.selected) {
        holder.checkMark.setImageResource(R.drawable.icon_data_select);
        holder.label.setBackgroundResource(R.drawable.bgd_relatly_line1);

        adapter.selectedCount += 1;
        if (adapter.selectionListener != null) {
          adapter.selectionListener.onSelectionChanged(adapter.selectedCount);
        }
        adapter.selectedUrls.put(key, key);
      } else if (!imageItem.selected) {
        holder.checkMark.setImageResource(-1);
        holder.label.setBackgroundColor(Color.TRANSPARENT);
        adapter.selectedCount -= 1;
        if (adapter.selectionListener != null) {
          adapter.selectionListener.onSelectionChanged(adapter.selectedCount);
        }
        adapter.selectedUrls.remove(key);
      }
    }
    else if (ImageUtil.chosenPaths.size() + adapter.selectedCount >= 5) {
      if (imageItem.selected) {
        // selected is true here, so this sets it to false.
        imageItem.selected = !imageItem.selected;
        holder.checkMark.setImageResource(-1);
        holder.label.setBackgroundColor(Color.TRANSPARENT);

        adapter.selectedCount -= 1;
        if (adapter.selectionListener != null) {
          adapter.selectionListener.onSelectionChanged(adapter.selectedCount);
        }
        adapter.selectedUrls.remove(key);
      } else {
        // With 3 chosen and 2 selected here the sum is 5, so tapping an unselected cell only sends
        // this message.
        Message.obtain(adapter.handler, 0).sendToTarget();
      }
    }
  }

  private final int position;
  private final Account imageItem;
  private final ThumbnailViewHolder holder;
  final ThumbnailAdapter adapter;
}
