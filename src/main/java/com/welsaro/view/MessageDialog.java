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

  public MessageDialog(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    super(paramContext, R.style.MyDialog);
    setContentView(R.layout.detail_dialog);
    setCancelable(true);
    titleView = ((TextView)findViewById(R.id.title));
    messageView = ((TextView)findViewById(R.id.info));
    titleView.setText(paramString1);
    messageView.setText(paramString2);
    positiveButton = ((Button)findViewById(R.id.dialog_button_ok));
    negativeButton = ((Button)findViewById(R.id.dialog_button_cancle));
    positiveButton.setText(paramString3);
    negativeButton.setText(paramString4);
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
    return messageView.getText().toString();
  }

  public void setMessage(String paramString)
  {
    messageView.setText(paramString);
  }
}
