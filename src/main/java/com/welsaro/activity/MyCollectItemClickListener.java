/*
 * Handles a tap on a collection row. Outside edit mode, it either clears the row's selection
 * marker or opens the news detail for that row; in edit mode it only resets the click state.
 * AppConfig.editMode and AppConfig.clickState are static flags shared with other code. Every path
 * through onItemDelete leaves clickState at 0.
 */
package com.welsaro.activity;

import android.view.View;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.adapter.ItemDeleteListener;
import com.welsaro.model.ProductInfo;
import com.welsaro.view.UIHelper;

class MyCollectItemClickListener implements ItemDeleteListener {

    final MyCollectActivity activity;
    MyCollectItemClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(View parent, int position) {
        if (AppConfig.editMode == 0) {
            // 如果是非删除状态,则正常跳转
            View selectImage = parent.findViewById(R.id.showSelectImage);
            // parent must contain R.id.showSelectImage, or the lookup returns null and this call
            // throws. A visible marker means the row is already selected, so the tap deselects it
            // and opens nothing.
            if (selectImage.getVisibility() == View.VISIBLE) {
                parent.setSelected(false);
                selectImage.setVisibility(View.GONE);
                AppConfig.clickState = 0;
            } else {
                // clickState is 0 whenever this method exits, so the else branch runs only when
                // other code has left it non-zero.
                if (AppConfig.clickState == 0) {// 未删除状态
                    AppConfig.clickState = 0;
                    parent.setSelected(true);
                    // Link, linkComment, aid and mid come from collectList at this position, with "0"
                    // as the last argument.
                    UIHelper.openNewsDetail(
                            activity,
                            ((ProductInfo) activity.collectList
                                    .get(position)).getLink(),
                            ((ProductInfo) activity.collectList
                                    .get(position)).getLinkComment(),
                            ((ProductInfo) activity.collectList
                                    .get(position)).getAid(),
                            ((ProductInfo) activity.collectList
                                    .get(position)).getMid(), "0");
                } else {// 删除状态
                        // 如果照片状态为选中,则将状态重置为false
                    parent.setSelected(false);
                    // That tap only deselects the row and resets the flag, with no navigation.
                    AppConfig.clickState = 0;
                }
            }
        } else {
            // 如果是删除状态，跳转都没有
            AppConfig.clickState = 0;
        }
    }
}
