package com.welsaro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;

public class SingleButtonDialog extends Dialog
{
  private Button button;

  public SingleButtonDialog(Context paramContext)
  {
    super(paramContext, 2131099651);
    setContentView(2130903108);
    button = ((Button)findViewById(2131361987));
  }

  public Button getButton()
  {
    return button;
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return false;
  }
}
