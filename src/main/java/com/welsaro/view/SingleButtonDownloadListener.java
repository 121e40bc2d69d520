/*
 * Click handler for the single-button upgrade layout. It has the dialog download the URL captured
 * at construction, then dismisses the dialog.
 */
package com.welsaro.view;

import android.view.View;

class SingleButtonDownloadListener
  implements View.OnClickListener
{
  final UpgradeDialog dialog;
  private final String url;

  SingleButtonDownloadListener(UpgradeDialog upgradeDialog, String url)
  {
    dialog = upgradeDialog;
    this.url = url;
  }

  @Override
  public void onClick(View view)
  {
    dialog.startDownload(url);
    dialog.dismiss();
  }
}
