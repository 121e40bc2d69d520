/*
 * On the UI thread, clears the activity's winning flag and sends the sendScratchMessage task to
 * the API with the user id, the app token and the id from the page.
 */
package com.welsaro.activity;

import com.welsaro.UserPrefs;
import com.welsaro.util.NetworkUtil;
import com.shifang.http.HttpRequest;

class SendScratchMessageRunnable implements Runnable {
    final JsBridge bridge;
    private final String id;

    SendScratchMessageRunnable(JsBridge bridge, final String id) {
        this.bridge = bridge;
        this.id = id;
    }

    @Override
    public void run() {
        this.bridge.activity.winning = false;
        HttpRequest httpRequest = HttpRequest.create(this.bridge.activity, "https://www.app.example/api.php");
        httpRequest.addParam("task", "plugin/sendScratchMessage");
        httpRequest.addParam("uid", UserPrefs.getUid(this.bridge.activity));
        httpRequest.addParam("appToken", UserPrefs.getAppToken(this.bridge.activity));
        httpRequest.addParam("id", this.id);
        // The response goes back to the activity as callback type 2.
        httpRequest.setCallback(2, this.bridge.activity);
        // Common parameters are added after the task fields and before execute, so they go out in
        // the same request.
        NetworkUtil.addCommonParams(httpRequest, this.bridge.activity);
        httpRequest.execute();
    }
}
