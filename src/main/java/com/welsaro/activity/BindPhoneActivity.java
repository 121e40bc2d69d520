/*
 * Collects a mobile number and saves it to the user's profile with one user/setInfo request, the
 * same call BindActivity uses with an empty value to unbind. The bind button submits only when
 * network is available and the field holds exactly 11 characters. A successful reply stores the
 * number in UserPrefs, which BindActivity.onResume reads back, then greys out the button and
 * schedules BindPhoneTimerTask after 1.5 s. BindPhoneFocusTask runs 500 ms after setup, and
 * BindPhoneTextWatcher observes the field.
 */
package com.welsaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welsaro.ActivityManager;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.util.NetworkUtil;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.Timer;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements
		HttpCallback {
	
	// views
	private View backView;
	EditText phoneEdit;
	Button bindButton;
	
	private void initViews() {
		
		// title
		setTitleText("绑定手机号");
		
		backView = findViewById(R.id.rl_title_left_button);
		bindButton = (Button) findViewById(R.id.btn_bind);
		bindButton.setClickable(false);
		
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		// java.util.Timer runs the task on its own background thread, not on the UI thread.
		new Timer().schedule(new BindPhoneFocusTask(this), 500L);
	}
	
	private void setListeners() {
		backView.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
	}
	
	/** submit the phone number to the server */
	private void submitPhone() {
		// Sends the current field text as mobile; the reply comes back to onResponse as task id 1.
		HttpRequest req = HttpRequest.create(this, "https://www.api-host.example/api.php");
		req.addParam("task", "user/setInfo");
		req.addParam("uid", UserPrefs.getUid(this));
		req.addParam("appToken", UserPrefs.getAppToken(this));
		req.addParam("mobile", phoneEdit.getText().toString());
		req.setCallback(1, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();
		showProgress("请稍候...");
	}
	
	@Override
	public void onProgress(int taskId, int code) {
		
	}

	@Override
	public void onResponse(int taskId, byte[] response) {
		try {
			String res = new String(response, "utf-8");
			JSONObject jsonRoot = new JSONObject(res);
			// A missing or non-numeric resCode throws here and goes to the catch, which shows the
			// failure toast.
			int resCode = Integer.parseInt(jsonRoot.getString("resCode"));
			dismissProgress();
			if (taskId == 1) {
				// The stored number is read from the field again at this point, not taken from the
				// request.
				if(resCode == 1) {
					showToastWithIcon("绑定成功", R.drawable.icon_ok);
					UserPrefs.setUserPhone(this, phoneEdit.getText().toString());
					bindButton.setBackgroundResource(R.drawable.btn_unavailable);
					bindButton.setClickable(false);
					// The button is greyed out and made unclickable before BindPhoneTimerTask is
					// scheduled to run 1500 ms later.
					new Timer().schedule(new BindPhoneTimerTask(this), 1500L);
					
				} else {
					showToastWithIcon("绑定失败", R.drawable.icon_error);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgress();
			showToastWithIcon("绑定失败", R.drawable.icon_error);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.rl_title_left_button:
			ActivityManager.getInstance().popActivity();
			break;
		case R.id.btn_bind:
			if (NetworkUtil.isNetworkAvailable(this)) {
				// mainland mobile numbers have 11 digits
				if (phoneEdit.getText().toString().length() == 11) {
					submitPhone();
				}
			} else {
				showTextToast(R.string.network_not_available);
			}
			
			break;
		}
	}

	/**
	 * Order matters here: the layout first, then the view lookups, then the listeners that use
	 * those fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set view
		setContentView(R.layout.activity_bind_phone);
		
		// init views
		initViews();
		
		// set listeners
		setListeners();
	}
}
