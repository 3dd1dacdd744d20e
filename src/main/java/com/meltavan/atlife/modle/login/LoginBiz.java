/*
 * Sends a login request off the main thread and reports the outcome through a listener. login
 * stores the request map and listener in fields, then starts a LoginTask. Its background step
 * calls HttpUtil with route "login" and parses the reply into a User. The main-thread step then
 * calls onFinish, followed by one of onSuccess or onFail.
 */
package com.meltavan.atlife.modle.login;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.util.ArrayMap;

import com.meltavan.atlife.util.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录业务类
 * 该类负责和服务器交互，处理得到的数据
 */
public class LoginBiz extends LRBiz {

    private OnLoginListener listener;
    /**
     * Shared with LoginTask, which reads it when it runs; each login call replaces it with a new
     * map.
     */
    private Map<String, String> param;

    // 构造请求服务器参数
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void login(String username, String password, String deviceid, OnLoginListener listener) {
        // android.util.ArrayMap needs API 19, which matches the KITKAT annotation above.
        param = new ArrayMap<>();
        param.put("usercode", username);
        param.put("password", password);
        param.put("loginId", deviceid);
        this.listener = listener;

        new LoginTask().execute("login");
    }

    // 该类自定义接口，用于登录状况监听
    public interface OnLoginListener {
        void onFail();

        void onSuccess(User user);

        void onFinish();
    }

    // 交互任务类
    private class LoginTask extends AsyncTask<String, Void, User> {

        @Override
        protected User doInBackground(String... params) {
            String route = params[0];
            User user = null;
            try {
                String result = HttpUtil.getResult(route, param);
                // The reply is parsed twice, because the outer object's "value" field is itself a
                // JSON string holding user_code, user_id and user_name.
                JSONObject jsonObject = new JSONObject(result);
                result = jsonObject.getString("value");
                jsonObject = new JSONObject(result);
                user = new User();
                user.setCode(jsonObject.getString("user_code"));
                user.setId(jsonObject.getString("user_id"));
                user.setName(jsonObject.getString("user_name"));
                // Password and loginId are copied from the request map, not from the reply.
                user.setPassword(param.get("password"));
                user.setLoginId(param.get("loginId"));
            } catch (Exception e) {
                e.printStackTrace();
                user = null;
            }
            return user;
        }

        @Override
        protected void onPostExecute(User user) {
            cancel(true);
            // onFinish runs before the success or failure callback.
            listener.onFinish();
            if (user != null) {
                listener.onSuccess(user);
            } else {
                listener.onFail();
            }
        }
    }
}
