/*
 * Sends a registration request in the background and reports the outcome through a listener.
 * register fills a shared parameter map, using the phone number as both usercode and username. It
 * then runs RegisterTask with route "register", whose result is the reply's "value" string.
 */
package com.meltavan.atlife.modle.login;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.util.ArrayMap;

import com.meltavan.atlife.util.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

public class RegisterBiz extends LRBiz {

    private OnRegisterListener listener;
    private Map<String, String> param;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void register(String phone, String password, OnRegisterListener listener) {
        param = new ArrayMap<>();
        param.put("usercode", phone);
        param.put("username", phone);
        param.put("password", password);
        this.listener = listener;

        new RegisterTask().execute("register");
    }

    public interface OnRegisterListener {
        void onFail();

        void onSuccess();

        void onFinish();
    }

    private class RegisterTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String route = params[0];
            String result = null;
            try {
                // Reads the outer instance's map, which register filled before starting the task.
                result = HttpUtil.getResult(route, RegisterBiz.this.param);
                JSONObject jsonObject = new JSONObject(result);
                // Any exception, including a missing "value" key, makes the task return null.
                result = jsonObject.getString("value");
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            cancel(true);
            listener.onFinish();
            // Null or "0" counts as failure and any other value, for example "1", as success;
            // onFinish runs before either callback.
            if (result == null || result.equals("0")) {
                listener.onFail();
            } else {
                listener.onSuccess();
            }
        }
    }
}
