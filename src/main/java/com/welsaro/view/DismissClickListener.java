/*
 * Click handler that dismisses the given UpgradeDialog on any click, ignoring which view was
 * clicked.
 */
package com.welsaro.view;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final UpgradeDialog dialog;

  DismissClickListener(UpgradeDialog upgradeDialog)
  {
    dialog = upgradeDialog;
  }

  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
  }
}
