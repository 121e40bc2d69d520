package com.welsaro.view;

import android.view.View;

class DualButtonDownloadListener
  implements View.OnClickListener
{
  final UpgradeDialog dialog;
  private final String url;

  DualButtonDownloadListener(UpgradeDialog upgradeDialog, String paramString)
  {
    dialog = upgradeDialog;
    url = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    dialog.startDownload(url);
    dialog.dismiss();
  }
}
