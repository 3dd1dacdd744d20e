/*
 * Base class for profile-edit fragments. In onCreate it loads the nickname, phone number and
 * password from the "USER" preferences. A click sends all three, together with the stored loginId,
 * to the "updateUser" request on a background task and shows a loading dialog until the result
 * comes back. Subclasses change the protected fields and then call super.onClick. On success, only
 * the nickname is written back to preferences.
 */
package com.meltavan.atlife.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Toast;

import com.meltavan.atlife.R;
import com.meltavan.atlife.util.HttpUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModifyFragment extends Fragment implements View.OnClickListener {

    protected SharedPreferences sp;
    protected String nickName;
    protected String passWord;
    protected String phoneNum;
    private AlertDialog dialog;
    private Map<String, String> param;
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Under these keys "code" holds the phone number; a missing key yields an empty string.
        sp = activity.getSharedPreferences("USER", Context.MODE_PRIVATE);
        nickName = sp.getString("name", "");
        phoneNum = sp.getString("code", "");
        passWord = sp.getString("password", "");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        // android.util.ArrayMap needs API 19, which the KITKAT annotation marks. A new map is
        // built on every click from the current field values.
        param = new ArrayMap<>();
        param.put("usercode", phoneNum);
        param.put("username", nickName);
        param.put("password", passWord);
        param.put("loginId", sp.getString("loginId", ""));
        new EditDataTask().execute("updateUser");
        // onPostExecute is posted to the main thread, which is still inside this handler, so
        // dialog is assigned before the task can cancel it.
        showLoading();
    }
    private class EditDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String status = null;
            try {
                // params[0] is "updateUser". If the reply is not JSON or has no "value", the
                // JSONException is caught and status stays null.
                String jsonResult = HttpUtil.getResult(params[0], param);
                JSONObject obj = new JSONObject(jsonResult);
                status = obj.getString("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.cancel();
            // A null or "0" status counts as failure; any other value, for example "1", counts as
            // saved.
            if (result == null || result.equals("0")) {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                // Only the nickname is persisted, and apply() writes it asynchronously.
                sp.edit().putString("name", nickName).apply();
            }
        }
    }

    public void showLoading() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.dialogStyle_login);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.view_progress);
    }
}
