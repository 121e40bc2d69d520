/*
 * Screen where a signed-in user writes a report (text plus an 11-digit phone number), attaches up
 * to five photos and sends it, and where a WebView shows the user's earlier reports. onCreate runs
 * loadUserInfo, initViews, bindListeners and checkNetwork in that order; checkNetwork fires
 * request 3, whose response supplies the page link that setupWebView loads. Sending validates the
 * fields in onClick and fires request 1; its response gives the report id, after which photos are
 * uploaded one at a time as request 2, driven by addPhotoIndex from onResponse. Unsent text is
 * kept in appContext.reportDraft and the chosen photos live in static ImageUtil and BitmapFiles
 * state shared with the picker screen.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.news.RightFragment;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.BitmapFiles;
import com.welsaro.util.ImageUtil;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.SingleButtonDialog;
import com.welsaro.view.UIHelper;
import com.shifang.log.LogUtil;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyReportActivity extends BaseActivity implements HttpCallback{
	
	/**
	 * Position of the next photo in the upload chain; set to 0 before each send and again after
	 * the last photo is accepted.
	 */
	private int addPhotoIndex ;//图片的上传个数
	/**
	 * Filled from the body of the request-1 response, or "" when reveal_id is null; every
	 * request-2 upload carries it, so photos only go out after the report itself is accepted.
	 */
	private String revealId ;//我的爆料id 用于上传图片

	private String appToken;	       //调用验证接口所需提供的密钥
	
	private static String logTag = "DisscountActivity"; 
    
    private View closeButton ;//关闭按钮
	
    /**
     * onClick sends it message 1 and onResume sends message 12; what each does is decided in
     * MyReportHandler.
     */
    private Handler handler = new MyReportHandler(this);  //用于异步更新代理的handler

    ViewSwitcher viewSwitcher;
	
    public static String cameraPath = Environment.getExternalStorageDirectory()+"/DCIM/Camera/";
	public static boolean sendingEnabled = false;
	
	private View refreshView;//界面刷新按钮
	private View retryView;//网络重试按钮
    private View sendButton; //发送按钮
    View hideView ;//输入框之外的空白区指点击隐藏输入框
	 
    WebView webView;//显示界面内容的浏览器
	
 
    Button headerButton;
    EditText contentEdit;    //反馈内容输入框
    EditText mobileEdit;

    private ImageView sendingImage;//点击发送动画
 
    private Button errorDialogButton;//弹出对话框的按钮

	private String userId;   //用户id
	private String mobile;      //用于发送信息
	
	private String reportContent;  //反馈要发送的内容
	private String imagePath; //图片地址
    private String linkUrl;//传来的链接，webview显示的内容

	
	String unusedText = "";
	String pageTitle;

	View popupContent;
	View errorStateView;
	View popupView;
	GridView photoGrid;
	ImageView loadingImage;//加载网页动画
	private Button confirmButton;
	private Button cancelButton;//取消按钮
	private MessageDialog confirmDialog ;//弹出确认框询问是否保存当前草稿信息
	
	ImageGridAdapter photoAdapter;
	InputMethodManager inputMethodManager = null;
	
	private AppContext appContext;

	private View backView;
    
   //获取布局界面上的各view 并实现初始显示
	private void initViews() {
	
		  // Must run after loadUserInfo, because the draft restore below reads appContext and the
		  // phone prefill reads mobile, both set there.
		  webView =(WebView) findViewById(R.id.reportWebView);//显示我的爆料内容
	      webView.getSettings().setJavaScriptEnabled(true);  
	      webView.getSettings().setLoadsImagesAutomatically(true);  
	      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条一点空间
	      webView.getSettings();  
	      /**
			 * 解决不能获取到localStorage的问题
			 */
			webView.getSettings().setDomStorageEnabled(true);
			/**
			 * 设置缓存大小
			 */
			webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
			// The cache size above is 1024 * 1024 * 8 = 8,388,608 bytes, kept in the app's private
			// cache directory.
			String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
			webView.getSettings().setAppCachePath(appCachePath);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
		
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	 
		
        closeButton = findViewById(R.id.close_btn);
		retryView = findViewById(R.id.network_failed);
		refreshView = findViewById(R.id.refreshBtn);
		
		 // The activity's onClick receives this dialog's button clicks once bindListeners runs;
		 // confirmExit shows it when there is unsent text or photos.
		 confirmDialog = new MessageDialog(this, "我的爆料", "我的爆料内容未发送,是否保存为草稿？", "确认", "取消");

		confirmButton = confirmDialog.getPositiveButton();
		cancelButton = confirmDialog.getNegativeButton();

		backView = findViewById(R.id.backBtn); //返回按钮，返回主界面
		hideView = findViewById(R.id.hideView);	
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);  //点击爆料内容标题在两个界面之间进行切换
		sendButton = findViewById(R.id.sendBtn);
		
		headerButton = (Button) findViewById(R.id.headerButton);
		
		loadingImage = (ImageView) findViewById(R.id.loadingImage);
		
		sendingImage = (ImageView) findViewById(R.id.sendingImage);
		
		popupView = findViewById(R.id.emptyState);
		
		headerButton.setOnClickListener(new ReportFlipClickListener(this));//点击标题栏在第一界面菜单与第二界面详情显示之间进行切换
	
        contentEdit = (EditText) findViewById(R.id.reportEdit);
        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
       
        if(!TextUtils.isEmpty(appContext.reportDraft)){
    	  contentEdit.setText(appContext.reportDraft);
        }

        if (!TextUtils.isEmpty(mobile)) {
			mobileEdit.setText(mobile);
		}
        
		contentEdit.setOnFocusChangeListener(new ReportFocusSoftInputListener(this));//contentEdit在获得焦点时显示软件盘，显示笑脸按钮
		contentEdit.setOnKeyListener(new ReportBackKeyListener(this)); 
		mobileEdit.setOnFocusChangeListener(new ReportInputFocusListener(this));//mobileEdit在获得焦点时显示软件盘
		mobileEdit.setOnKeyListener(new ReportSecondaryBackKeyListener(this));//mobileEdit在获得焦点按下返回键时清除焦点
		webView.setOnTouchListener(new ReportTouchFocusListener(this));//在获得webView控件点击事件时将两个手机号码和内容清除焦点，并隐藏软件盘
		
		contentEdit.setOnTouchListener(new ContentTouchListener(this));
        photoGrid = ((GridView) findViewById(R.id.photoGrid));
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); //设置gridView的选择器默认都是白色，所以需要在item被选中时把背景设置为透明的属性。  
		// refresh is called again in every onResume, so photos picked on another screen show up
		// when the user returns.
		photoAdapter = new ImageGridAdapter(this,this);
		photoAdapter.refresh();
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));//点击图片区域跳到添加图片界面

        // Called last so the button look matches any draft text and phone number just restored.
        updateSendButtonBackground();
		}
	//为界面点击按钮实现点击事件的绑定
	private void bindListeners() {
		// Uses views assigned in initViews, so it must run after it.
		backView.setOnClickListener(this);

		sendButton.setOnClickListener(this);

		closeButton.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

		cancelButton.setOnClickListener(this);

		retryView.setOnClickListener(this);

		refreshView.setOnClickListener(this);
		
		//判断输入框内容大小是否超过规定范围
		contentEdit.addTextChangedListener(new MyReportTextWatcher(this));
		mobileEdit.addTextChangedListener(new MyReportInputWatcher(this));
	}
	
	 //根据内容是否为空设置sendButton的图片资源
	final void updateSendButtonBackground() {
		// Gray only when both fields are empty; one filled field is enough for the active look,
		// though onClick still requires both to be valid before sending.
		if (TextUtils.isEmpty(mobileEdit.getText().toString()) && TextUtils.isEmpty(contentEdit.getText().toString())) {
			sendButton.setBackgroundResource(R.drawable.x_share_send_gray);
		} else {
			sendButton.setBackgroundResource(R.drawable.x_share_send);
		}
	}
	
	//上传选取的第index张图片
	private void uploadPhotoAt(int index) {
		// Rebuilds the whole list on each call and maps every chosen path to the saved copy: the
		// name between the last "/" and the last "." gets saveDir in front and ".JPEG" after, e.g.
		// "/DCIM/Camera/IMG_01.jpg" becomes saveDir + "IMG_01.JPEG". index must be below
		// chosenPaths.size().
		List listPhoto = new ArrayList();
		//ImageUtil.chosenPaths中进行存储的是选择的照片的路径所以要对路径信息进行提取照片信息。
		for (int i = 0; i < ImageUtil.chosenPaths.size(); i++) {
			String cameraPic = ((String) ImageUtil.chosenPaths.get(i))
					.substring(((String) ImageUtil.chosenPaths.get(i)).lastIndexOf("/") + 1,
							((String) ImageUtil.chosenPaths.get(i)).lastIndexOf("."));
			listPhoto.add(BitmapFiles.saveDir+cameraPic+".JPEG");
			Log.e("list.get(i)", listPhoto.get(i)+"");
		}
		uploadImage(listPhoto.get(index)+"");	
	}

	/**
	 * 上传图片
	 */
	private void uploadImage(String image) {
		// Kept in a field; the file part is added only when the path is non-empty, while uid,
		// token and revealId are always sent.
		imagePath = image;
		HttpRequest fileRequest = HttpRequest.create(this, "https://www.news.example/api.php");
		fileRequest.addParam("task", "plugin/addRevealImage");
		fileRequest.addParam("appToken", appToken);
		fileRequest.addParam("uid", userId);
		fileRequest.addParam("reveal_id",revealId);
		if (!TextUtils.isEmpty(imagePath)) {
			Log.w("dev","头像路径示例====："+image);
			fileRequest.addFile("image", imagePath);
		} 
	 
		// Request code 2 makes onResponse treat the reply as one photo upload and continue the
		// chain.
		fileRequest.setCallback(2, this);

		
		NetworkUtil.addCommonParams(fileRequest, this);
		fileRequest.execute();		
	}
	
	//检测网络
	final void checkNetwork() {
		// Offline: stop the loading animation, show the retry view and skip the request; the retry
		// and refresh buttons send handler message 1.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingImage.setVisibility(View.INVISIBLE);
			loadingImage.clearAnimation();
			retryView.setVisibility(View.VISIBLE);
			showTextToast(R.string.msg_network_error);
		} else {
			//如果网络存在就获取我的爆料内容进行显示
			loadingImage.setVisibility(View.VISIBLE);
			// startAnimation returns the view, which is stored back into the field.
			loadingImage =AnimationHelper.startAnimation(this, loadingImage);
			retryView.setVisibility(View.GONE);
			loadRevealList();
		}
	}
	
	//发送爆料内容
	private void submitReport() {
		// Sends reportContent and mobile as trimmed in onClick just before this call; the reply
		// comes back as request code 1.
		HttpRequest request = HttpRequest.create(this, "https://www.news.example/api.php");
		request.addParam("task", "plugin/addReveal");
		request.addParam("appToken",appToken);
		request.addParam("content", reportContent); 
		request.addParam("mobile", mobile);
		request.addParam("uid", userId);
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}
	//请求获取我的爆料内容数据
	private void loadRevealList() {
		// Request code 3; a successful reply sets linkUrl and calls setupWebView, and a failure
		// shows the retry view through onProgress.
		HttpRequest request = HttpRequest.create(this, "https://www.news.example/api.php");
		request.addParam("task", "plugin/getRevealList");
		request.addParam("uid",userId);
		request.addParam("appToken", appToken);
		request.setCallback(3, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute(); 
	}
	
	//加载web页面显示我的爆料信息
	private void setupWebView() {
		
		// Clients are set before loadUrl so they see this load; an empty linkUrl leaves the
		// WebView blank.
		webView.setWebChromeClient(new MyReportChromeClient(this));
		webView.setWebViewClient(new ReportWebViewClient(this));
	    
		WebSettings webSetting = webView.getSettings(); //WebSettings对WebView进行配置和管理
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDefaultTextEncodingName("utf-8");//防止中文乱码
		
		if(!TextUtils.isEmpty(linkUrl)){
			webView.loadUrl(linkUrl);
		} 
	}
	
	//退出当前界面
	private void confirmExit(){
		// Only the text and the loaded bitmaps decide whether to ask; a typed phone number alone
		// does not stop the screen from closing.
		reportContent = contentEdit.getText().toString();//获取反馈内容
		if (ImageUtil.loadedBitmaps.size() == 0 && TextUtils.isEmpty(reportContent)) {//判断图片和编辑框是否为空
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(headerButton.getWindowToken(), 0);//隐藏软件盘
			}
			this.finish(); 
            UIHelper.applyTransition(2, this);//点击关闭按钮时界面效果
            // Resets the shared index so the next visit starts on the first entry.
            RightFragment.currentIndex = 0;
		} else {
			//将reportDraft保存到appContext变量中
			appContext.reportDraft = reportContent;
			confirmDialog.show();//确认框
		}
	} 
	
	public void loadUserInfo(){
		
		this.setTitleRes(R.string.my_report);         //设置title
 
		// uid, token and phone come from stored prefs and are reused by every request this screen
		// sends.
		userId = UserPrefs.getUid(this);   //获取用户id
		
		appToken = UserPrefs.getAppToken(this);
		//获取手机号
		mobile =UserPrefs.getUserPhone(this);
		//获取AppContext对象，用于全局Application
		appContext = (AppContext) getApplication();
	}
	
	//消息显示和消息提示之类的信息
	public void  showMessage(String message){
		 // "%7C" is the percent-encoded "|": "Title%7Ca.jpg%7Cb.jpg" gives title "Title" and urls
		 // [a.jpg, b.jpg]; an empty message gives title "" and no urls.
		 messageParts = message.split("%7C");
        imageUrls.clear();
         for(int i=0;i<messageParts.length;i++){
             if(i == 0){
                messageTitle =messageParts[i];
             }else{
                 imageUrls.add(messageParts[i]);
             }
        }
        // Hands over the same list object, which the next showMessage call clears and refills.
        appContext.imageUrls =imageUrls;//获取属性列表
	     
	     UIHelper.openDetail(this,messageTitle);
	}

     private String messageTitle;
     private String[] messageParts;
     /**
      * One list reused across showMessage calls and shared with appContext.
      */
     public List imageUrls = new ArrayList();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 switch (requestCode) {
	        case 0:
	            if (data != null) {
	                // Request 0 is the photo picker; a path is added only when data is present,
	                // the result is RESULT_OK and fewer than five are chosen, so with four chosen
	                // a fifth is accepted and a sixth is dropped.
	                String path = data.getStringExtra("image_path");
	                        //当照片数量小于5时，才将其加入到列表中。
	                if(ImageUtil.chosenPaths.size()<5){

	                    if (resultCode == RESULT_OK) {
	                        Log.e("dev",path);
	                        ImageUtil.chosenPaths.add(path);
	                    }
	                }
	            }
	            break;

	        default:
	            break;
	    }
	}
 

	int urlLoadCount = 0;

	@Override
	public void onClick(View v) {
        switch(v.getId()){
		case R.id.backBtn:
			// Child 0 of the switcher is the first screen; the phone field is hidden and unfocused
			// on the way back.
			viewSwitcher.setDisplayedChild(0);
			mobileEdit.clearFocus();//移动到主界面后将进行清除焦点
			mobileEdit.setVisibility(View.GONE);
			hideView.setVisibility(View.GONE);
			break;
		case R.id.refreshBtn://刷新按钮，在显示网络刷新时用
			handler.sendEmptyMessage(1);
			break;
		case R.id.close_btn://最上面菜单中关闭按钮，如果含有反馈内容之类则进行保存询问
			confirmExit();
			//第一次进我的爆料时默认显示第一个，把之前显示的第二个记录的值清空，以后每次都是默认显示第一个
			RightFragment.currentIndex = 0;
			break;
		case R.id.network_failed://网络异常时显示的刷新按钮
			handler.sendEmptyMessage(1);
			break;
		case R.id.dialog_button_cancle://取消按钮不保存草稿，清空后关闭界面
			// Discarding the draft also clears the shared photo lists, count and saved files, so
			// the picker starts empty next time.
			appContext.reportDraft = "";
			ImageUtil.loadedBitmaps.clear();
			ImageUtil.chosenPaths.clear();
			ImageUtil.loadCount  = 0;
			BitmapFiles.clear();
			confirmDialog.dismiss();
			this.finish();
			UIHelper.applyTransition(2, this);//点击顶部左边返回按钮时界面效果
			break;
		// Keeps the draft that confirmExit already stored in appContext.
		case R.id.dialog_button_ok://确定按钮保存草稿，关闭对话框和界面
			if (inputMethodManager != null) {
				
				inputMethodManager.hideSoftInputFromWindow(headerButton.getWindowToken(), 0);//隐藏软件盘
			}
			confirmDialog.dismiss();
			this.finish();
			UIHelper.applyTransition(2, this);//点击顶部左边返回按钮时界面效果
			break;
		case R.id.sendBtn://发送按钮
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.msg_network_error);
				return;
			}
			//当所有内容都为空时直接返回不发送
			if (TextUtils.isEmpty(mobileEdit.getText().toString()) && TextUtils.isEmpty(contentEdit.getText().toString())) {

			} else {
				if(TextUtils.isEmpty(contentEdit.getText().toString())){//内容为空不予发送
					showTextToast(R.string.my_report_notnull);
				}else if(contentEdit.getText().toString().length() > 100){
					showTextToast(R.string.my_report_overflow);
				}else if(TextUtils.isEmpty(mobileEdit.getText().toString())){//电话号码为空
					showTextToast(R.string.my_report_phone_notnull);
				}else if(mobileEdit.getText().toString().length() != 11){//电话号码不是11位
					showTextToast(R.string.my_report_phone_overflow);
				}else{
					reportContent = contentEdit.getText().toString().trim();
					mobile = mobileEdit.getText().toString().trim();

				sendingImage.setVisibility(View.VISIBLE);
				sendingImage =AnimationHelper.startAnimation(this, sendingImage);
				// Disabled until onProgress or a failing onResponse branch turns it back on, or
				// the screen restarts after success.
				sendButton.setClickable(false);
				addPhotoIndex = 0;
				submitReport();
				}
			}
			break;
		// Clicks from errorDialog arrive here: the user is logged out, the draft cleared, and the
		// photo state cleared only when paths were chosen.
		case R.id.dialog_button_ok1: 
			AppContext.lastError = "1";
			UserPrefs.logout(appContext);
			errorDialog.dismiss();
			appContext.reportDraft = "";
			if(ImageUtil.chosenPaths.size()>0){
				ImageUtil.loadedBitmaps.clear();
				ImageUtil.chosenPaths.clear();
				ImageUtil.loadCount  = 0;
				BitmapFiles.clear();
				confirmDialog.dismiss();
			}
			
			if (inputMethodManager != null) {
				
				inputMethodManager.hideSoftInputFromWindow(headerButton.getWindowToken(), 0);//隐藏软件盘
			}
			
			this.finish();  
			UIHelper.applyTransition(2, this);//点击顶部左边返回按钮时界面效果
			RightFragment.currentIndex = 0; 
			break;
		default:
            break;
		}
	} 
	
	//获取爆料内容失败时显示网络重试按钮
	@Override
	public void onProgress(int requestCode, int code) {
		 
		// Request 3 shows the retry view; requests 1 and 2 stop the send animation and re-enable
		// sending. onResponse also calls this with code -1 when its reply cannot be parsed.
		if (3 == requestCode) {
			loadingImage.setVisibility(View.INVISIBLE);
			loadingImage.clearAnimation();
			retryView.setVisibility(View.VISIBLE);
		} else {//发送爆料或上传图片失败时停止动画，可以再次发送
			sendingImage.clearAnimation();
			sendingImage.setVisibility(View.INVISIBLE);
			sendButton.setClickable(true);
			showTextToast(R.string.msg_network_error);
		}
		
	}

	@Override
	public void onResponse(int requestCode, byte[] array) {
		try {
			String content = new String(array, "utf-8");
			Log.e(logTag, content);
			JSONObject json = new JSONObject(content);
			// resCode is sent as a string and parsed; bad JSON, a missing key or a non-number all
			// fall to the catch, which calls onProgress.
			int resCode = Integer.parseInt(json.getString("resCode"));
			 //弹出输入法软件盘隐藏
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(headerButton.getWindowToken(), 0); 
			}
			if (1 == requestCode) {// 爆料内容
				if (1 == resCode) {
					JSONObject body = json.getJSONObject("body");
					revealId = body.isNull("reveal_id") ? "":body.getString("reveal_id");
		
					// With photos chosen the chain starts at index 0 and the send button stays
					// disabled until it ends.
					if(ImageUtil.chosenPaths.size()!=0){
						uploadPhotoAt(0);
					}else{
						showTextToast(R.string.report_success);
						sendingImage.clearAnimation(); 
						sendingImage.setVisibility(View.INVISIBLE);//动画image要隐藏不设置为gone可以再次点击

						contentEdit.setText("");   //发表评论后显示为空
						
						reportContent = "";    //发表后清空
						appContext.reportDraft = "";   //发表后清空缓存
						// Finishing and starting a fresh copy reloads the report list with the new
						// entry.
						finish();
						startActivity(new Intent(this, MyReportActivity.class));
 
					}
					
					
				}else if(-105 == resCode||-107 == resCode){
		            sendingImage.clearAnimation();
		            sendingImage.setVisibility(View.INVISIBLE);//动画image要隐藏不设置为gone可以再次点击
		            // A new dialog is built for each such reply; its button click goes to onClick.
		            errorDialog = new SingleButtonDialog(this);
		            errorDialogButton = errorDialog.getButton();
		            errorDialogButton.setOnClickListener(this);
		            errorDialog.show();
				}	else {
					sendingImage.clearAnimation();
					sendingImage.setVisibility(View.INVISIBLE);//动画image要隐藏不设置为gone可以再次点击
					sendButton.setClickable(true);
					showTextToast(R.string.error_unknown);
				}
			
			} else if (2 == requestCode) {//上传图片
				if (1 == resCode) {
					addPhotoIndex++;
					Log.e("Bimp.drr.size()", ImageUtil.chosenPaths.size()+"");
					Log.e("addphototNum", addPhotoIndex+"");
					// Each accepted upload moves the index on: with 3 photos the replies bring it
					// to 1 and 2, uploading the next each time, and at 3 the chain ends.
					if(addPhotoIndex<ImageUtil.chosenPaths.size()){
						uploadPhotoAt(addPhotoIndex);//上传下一张照片
					} else if(addPhotoIndex ==  ImageUtil.chosenPaths.size()){//全部图片上传完成后提示成功

						sendButton.setClickable(true);
						addPhotoIndex = 0;
						Log.e("MyReportActivity",  mobile);
						showTextToast(R.string.report_success);
						sendingImage.clearAnimation(); 
						sendingImage.setVisibility(View.INVISIBLE);//动画image要隐藏不设置为gone可以再次点击

						contentEdit.setText("");   //发表评论后显示为空
						reportContent = "";    //发表后清空
						appContext.reportDraft = "";   //发表后清空缓存
						//上传成功后清空所选图片或改回加号图片
						ImageUtil.loadedBitmaps.clear();
						ImageUtil.chosenPaths.clear();
						ImageUtil.loadCount  = 0;
						BitmapFiles.clear();
						photoAdapter.refresh();
						finish();
						startActivity(new Intent(this, MyReportActivity.class));

					}
				}else{
					sendingImage.clearAnimation(); 
					sendingImage.setVisibility(View.INVISIBLE);//动画image要隐藏不设置为gone可以再次点击
					sendButton.setClickable(true);
					showTextToast(R.string.error_unknown);
				}
				
			}else if (3 == requestCode) {
				if (1 == resCode) {
					JSONObject body = json.getJSONObject("body");
					linkUrl = body.isNull("link") ? "":body.getString("link");
				 
					 setupWebView();
			
				} else if(-105 == resCode||-107 == resCode){
					loadingImage.setVisibility(View.GONE);
					loadingImage.clearAnimation(); 
		            errorDialog = new SingleButtonDialog(this);
		            errorDialogButton = errorDialog.getButton();
		            errorDialogButton.setOnClickListener(this);
		            errorDialog.show();
				} 
			}
		} catch (Exception e) {       
			e.printStackTrace();
			// -1 is passed in as the code; onProgress ignores it and acts only on requestCode.
			onProgress(requestCode, -1);
		}
		
	}
	
	private SingleButtonDialog errorDialog;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_report); 
		//加载用户信息
		this.loadUserInfo();
		//页面控件和数据初始化
		this.initViews();
		//监听器初始化
		this.bindListeners();
		//联网初始化数据
		this.checkNetwork();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// super is not called and false is returned for every key.
			confirmExit();
		} 
		return false;
	}
	
	
	@Override
	protected void onRestart() {
		LogUtil.debug("dev", "onRestart()");
		super.onRestart();
	}
	
    boolean firstResume = true;
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("dev", "onResume()");
        //刷新图片列表
        photoAdapter.refresh();
        // The first resume follows onCreate, which already started the load; later resumes send
        // message 12 after 200 ms.
        if (firstResume) {
            firstResume = false;
        } else {
            Message msg = handler.obtainMessage(12);
            handler.sendMessageDelayed(msg, 200);
        }
    }

 
}
