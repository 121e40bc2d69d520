/*
 * Upgrade prompt whose layout and buttons are chosen from the global AppConfig.resCode. A code of
 * -3 selects detail_dialog and any other code sure_dialog; -101 wires only the ok1 button, and
 * every other code wires cancel and confirm. Both download listeners call startDownload with the
 * constructor's URL and then dismiss. startDownload derives a file name from the URL, removes any
 * existing file at the save path, and runs a DownloadRequest through a DownloadTaskRunner with a
 * DownloadNotifier before showing a toast.
 */
package com.welsaro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaro.AppConfig;
import com.welsaro.DownloadPaths;
import com.welsaro.R;
import com.shifang.net.DownloadNotifier;
import com.shifang.net.DownloadRequest;
import com.shifang.net.DownloadTaskRunner;

import java.io.File;

/**
 * Dialog that offers to download an upgrade package.
 */
public class UpgradeDialog extends Dialog {

	/** The message view. */
	private TextView messageView;

	/** The hint view. */
	private TextView hintView;

	/** The negative button. */
	private Button cancelButton;

	/**
	 * Only button wired when resCode is -101; stays null for every other code.
	 */
	private Button okButton;

	/**
	 * Download button of the two-button case; stays null when resCode is -101.
	 */
	private Button confirmButton;

	/**
	 * Hint as passed to the constructor, kept even when it is empty and never shown.
	 */
	public String hintText;

	/**
	 * Context reused by startDownload for the request, runner, notifier and toast.
	 */
	Context context;

	/**
	 * The listeners get their own reference to this URL at construction, so reassigning the field
	 * later does not change what they download.
	 */
	public String downloadUrl;

	/**
	 * Instantiates a new upgrade dialog.
	 * 
	 * @param context
	 *            the context
	 * @param message
	 *            the message
	 * @param downloadUrl
	 *            the URL of the upgrade package
	 * @param hintText
	 *            the hint, shown when not empty
	 */
	public UpgradeDialog(Context context, String message, String downloadUrl,String hintText) {
		super(context, R.style.MyDialog);
		this.downloadUrl = downloadUrl;
		this.hintText = hintText;
		// The layout choice and the button choice below are separate checks on the same code; the
		// button ids looked up must exist in whichever layout was set, or setOnClickListener
		// throws.
		if (AppConfig.resCode == -3)
			setContentView(R.layout.detail_dialog);
		else {
			Log.e("AppPassVaule.nOKFlag ", String.valueOf(AppConfig.resCode));
			setContentView(R.layout.sure_dialog);
		}

		if (AppConfig.resCode == -101) {
			okButton = (Button) findViewById(R.id.dialog_button_ok1);
			okButton.setOnClickListener(new SingleButtonDownloadListener(this, downloadUrl));

		} else {
			this.cancelButton = ((Button) findViewById(R.id.dialog_button_cancle));
			this.cancelButton.setOnClickListener(new DismissClickListener(this));

			this.confirmButton = ((Button) findViewById(R.id.dialog_button_ok));
			this.confirmButton.setOnClickListener(new DualButtonDownloadListener(this, downloadUrl));
		}
		// The message goes into the view with id title and the hint into info, so both layouts
		// must contain those ids.
		this.messageView = ((TextView) findViewById(R.id.title));
		this.hintView = ((TextView) findViewById(R.id.info));
		this.context = context;

		this.messageView.setText(message);

		// A null or empty hint leaves the info view with the layout's own text.
		if (!TextUtils.isEmpty(hintText)) {
			this.hintView.setText(hintText);
		}

	}

	public void startDownload(String url) {

		Log.e("strPkgDownURL",url);
		// Keeps everything after the last slash, so a URL ending in /pkg/app.apk yields app.apk;
		// with no slash, lastIndexOf gives -1 and the whole string is used.
		String strFileName = url.substring(url.lastIndexOf("/") + 1);

		// The directory is concatenated directly, so DownloadPaths.appDir must already end with a
		// separator.
		String strSaveFileName = DownloadPaths.appDir
				+ strFileName;
		File file = new File(strSaveFileName);
		// A previous file at the same path is removed first so it is not left behind by the new
		// download; a directory at that path is left alone.
		if ((file.exists()) && (file.isFile())) {
			file.delete();
		}

		// Bundles the URL, a fixed label, the save path, the context and the constant 10010 into
		// the single request the runner receives.
		DownloadRequest request = new DownloadRequest(url, "示例日报升级包", strSaveFileName, context, 10010);

		DownloadNotifier downloadNotifier = new DownloadNotifier(context);

		DownloadTaskRunner downloadTaskRunner = new DownloadTaskRunner(context, downloadNotifier);

		downloadTaskRunner.execute(new DownloadRequest[] { request });

		Toast.makeText(context, "正在准备下载，请稍候！", Toast.LENGTH_SHORT).show();

	}

	// Key events are not handled, so Back does not close the dialog
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
