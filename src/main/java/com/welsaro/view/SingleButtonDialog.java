/*
 * Dialog in the MyDialog style built from the sure_dialog layout, which exposes its single button
 * for callers to wire. onKeyDown returns false without calling super, so the Dialog's own Back
 * handling never starts and Back does not close it.
 */
package com.welsaro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;

import com.welsaro.R;

public class SingleButtonDialog extends Dialog
{
  private Button button;

  public SingleButtonDialog(Context context)
  {
    super(context, R.style.MyDialog);
    setContentView(R.layout.sure_dialog);
    button = ((Button)findViewById(R.id.dialog_button_ok1));
  }

  public Button getButton()
  {
    return button;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return false;
  }
}
