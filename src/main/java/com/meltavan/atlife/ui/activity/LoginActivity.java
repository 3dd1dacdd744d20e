/*
 * Login screen that takes the user name and password and passes them to a LoginPresenter, together
 * with the device id. The presenter answers through the LoginListener callbacks on this activity.
 * An empty-field callback shows a warning icon beside that field, and a TextWatcher on the field
 * hides the icon again as soon as the user edits it. showLoading and hideLoading share the dialog
 * field, so a hide has to come after a show. Taps on register and on forgotten password are passed
 * to the presenter for navigation.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.LoginPresenter;
import com.meltavan.atlife.util.Util;

/**
 * 登陆页面
 */
public class LoginActivity extends Activity implements View.OnClickListener, LoginPresenter.LoginListener {

    private EditText usernameText;
    private EditText passwordText;
    /**
     * The warning icons are made visible only by nameIsNull and pswdIsNull, and hidden only by
     * TextChangedListener.
     */
    private ImageView nameWarning;
    private ImageView pswdWarning;

    private AlertDialog dialog;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // 获取EditText和警告
        usernameText = findViewById(R.id.username_login);
        // Each watcher gets the id of the field it watches, which tells it which warning to clear.
        usernameText.addTextChangedListener(new TextChangedListener(R.id.username_login));
        passwordText = findViewById(R.id.password_login);
        passwordText.addTextChangedListener(new TextChangedListener(R.id.password_login));
        nameWarning = findViewById(R.id.wraning_loginName);
        pswdWarning = findViewById(R.id.warning_loginPswd);

        // The activity is both the context and the LoginListener for validation and loading
        // callbacks.
        presenter = new LoginPresenter(this, this);

        Button loginBtn = findViewById(R.id.login_login);
        loginBtn.setOnClickListener(this);
        TextView signText = findViewById(R.id.register_login);
        signText.setOnClickListener(this);
        TextView forgetPswdText = findViewById(R.id.forgetPwd_login);
        forgetPswdText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登陆
            case R.id.login_login:
                // Field values are passed as typed; the presenter reports empty fields back
                // through nameIsNull and pswdIsNull.
                String username = usernameText.getText().toString();
                String password = passwordText.getText().toString();
                String deviceId = Util.getDeviceId(this);
                presenter.doLogin(username, password, deviceId);
                break;

            // 立即注册,跳转至注册页面
            case R.id.register_login:
                presenter.toRegisterActivity();
                break;

            // 忘记密码，跳转至申请重置密码页面
            case R.id.forgetPwd_login:
                presenter.toFindPwdActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void nameIsNull() {
        // The icon stays visible until the user types in the username field, which fires
        // TextChangedListener for this field.
        nameWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void pswdIsNull() {
        pswdWarning.setVisibility(View.VISIBLE);
    }
    @Override
    public void showLoading() {
        // A new dialog is built on every call, and dialog is replaced with it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialogStyle_login);
        dialog = builder.create();
        dialog.show();
        // The progress layout replaces the dialog window's content after show. The builder sets no
        // title or buttons, so that layout is all the dialog displays.
        dialog.getWindow().setContentView(R.layout.view_progress);
    }

    @Override
    public void hideLoading() {
        // Only valid after showLoading has assigned dialog; before that the field is null.
        dialog.cancel();
    }

    // Edittext内容修改监听
    private class TextChangedListener implements TextWatcher {

        /**
         * The view id of the watched field. onTextChanged compares it with the two field ids, and
         * any other id does nothing.
         */
        private int id;

        public TextChangedListener(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This fires on every change, deletions included, so any edit hides the warning even
            // if the field becomes empty again.
            if (id == R.id.username_login) {
                nameWarning.setVisibility(View.GONE);
            } else if (id == R.id.password_login) {
                pswdWarning.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
