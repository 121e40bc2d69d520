/*
 * Cancelable dialog in the MyDialog style built from the detail_dialog layout. The constructor
 * fills a title, a message and two button labels, and callers attach behaviour by fetching the
 * buttons through the getters. The message can be read back or replaced at any time after
 * construction.
 */
package com.welsaro.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.welsaro.R;

public class MessageDialog extends Dialog
{
  private TextView titleView;
  private TextView messageView;
  private Button negativeButton;
  private Button positiveButton;

  public MessageDialog(Context context, String title, String message, String positiveText, String negativeText)
  {
    super(context, R.style.MyDialog);
    setContentView(R.layout.detail_dialog);
    setCancelable(true);
    // The layout must provide title, info, dialog_button_ok and dialog_button_cancle; if an id is
    // missing, findViewById gives null and the following setText throws.
    titleView = ((TextView)findViewById(R.id.title));
    messageView = ((TextView)findViewById(R.id.info));
    titleView.setText(title);
    messageView.setText(message);
    positiveButton = ((Button)findViewById(R.id.dialog_button_ok));
    negativeButton = ((Button)findViewById(R.id.dialog_button_cancle));
    positiveButton.setText(positiveText);
    negativeButton.setText(negativeText);
  }

  public Button getNegativeButton()
  {
    return negativeButton;
  }

  public Button getPositiveButton()
  {
    return positiveButton;
  }

  public String getMessage()
  {
    // Reads the text currently on screen, so it reflects the latest setMessage call rather than
    // the constructor argument.
    return messageView.getText().toString();
  }

  public void setMessage(String message)
  {
    messageView.setText(message);
  }
}
