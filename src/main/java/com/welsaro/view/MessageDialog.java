package com.welsaro.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog extends Dialog
{
  private TextView titleView;
  private TextView messageView;
  private Button negativeButton;
  private Button positiveButton;

  public MessageDialog(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    super(paramContext, 2131099651);
    setContentView(2130903059);
    setCancelable(true);
    titleView = ((TextView)findViewById(2131361814));
    messageView = ((TextView)findViewById(2131361861));
    titleView.setText(paramString1);
    messageView.setText(paramString2);
    positiveButton = ((Button)findViewById(2131361860));
    negativeButton = ((Button)findViewById(2131361859));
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
