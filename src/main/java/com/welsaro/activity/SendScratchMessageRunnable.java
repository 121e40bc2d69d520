package com.welsaro.activity;

import com.welsaro.UserPrefs;
import com.welsaro.util.NetworkUtil;
import com.shifang.http.HttpRequest;

class SendScratchMessageRunnable implements Runnable {
    final JsBridge bridge;
    private final String message;

    SendScratchMessageRunnable(JsBridge bridge, final String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        this.bridge.activity.loaded = false;
        HttpRequest httpRequest = HttpRequest.create(this.bridge.activity, "https://www.app.example/api.php");
        httpRequest.addParam("task", "plugin/sendScratchMessage");
        httpRequest.addParam("uid", UserPrefs.getUid(this.bridge.activity));
        httpRequest.addParam("appToken", UserPrefs.getAppToken(this.bridge.activity));
        httpRequest.addParam("id", this.message);
        httpRequest.setCallback(2, this.bridge.activity);
        NetworkUtil.addCommonParams(httpRequest, this.bridge.activity);
        httpRequest.execute();
    }
}
