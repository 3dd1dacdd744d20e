/*
 * Registration screen that reads a phone number, password and verification code and hands them to
 * a RegisterPresenter, which reports back through the RegisterListener methods of this activity.
 * Those callbacks flag a bad field with a toast and a warning icon, show or hide a loading dialog,
 * and start a 60-second countdown that blocks repeated code requests. A TextWatcher per field
 * hides that field's warning icon as soon as the user edits it. The countdown is created once in
 * initVerificationCode, started only by timeCountStart and cancelled in onDestroy.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.RegisterPresenter;

public class RegisterActivity extends Activity implements View.OnClickListener,
        RegisterPresenter.RegisterListener{

    private TextView getVerificationCodeText;
    private RegisterPresenter presenter;
    private ImageView nameWarning;
    private ImageView pswdWarning;
    private AlertDialog dialog;
    private TimeCount timeCount;
    private ImageView codeWarning;
    private EditText phoneText;
    private EditText pswdText;
    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // 返回
        ImageView backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        initView();
    }

    // 绑定组件
    private void initView() {
        initNameAndPswd();
        initVerificationCode();
        // The presenter is created after the views are bound because its callbacks touch the
        // warning icons and the countdown text; this activity is passed for both constructor
        // arguments.
        presenter = new RegisterPresenter(this, this);
        Button registerBtn = findViewById(R.id.register_register);
        registerBtn.setOnClickListener(this);
    }

    // 绑定验证码组
    private void initVerificationCode() {
        codeText = findViewById(R.id.verificationCode_register);
        // Each watcher carries the id of the field it is attached to, so one class can decide
        // which warning icon to hide.
        codeText.addTextChangedListener(new TextChangedListener(R.id.verificationCode_register));
        codeWarning = findViewById(R.id.warning_resgisterCode);
        getVerificationCodeText = findViewById(R.id.getVerificationCode_register);
        getVerificationCodeText.setOnClickListener(this);
        // 60000 ms in total with 1000 ms ticks gives a one-minute lock shown in whole seconds. The
        // timer is only built here, not started.
        timeCount = new TimeCount(60000, 1000);
    }

    // 绑定用户名和密码组
    private void initNameAndPswd() {
        phoneText = findViewById(R.id.phone_register);
        phoneText.addTextChangedListener(new TextChangedListener(R.id.phone_register));
        pswdText = findViewById(R.id.pasd_register);
        pswdText.addTextChangedListener(new TextChangedListener(R.id.pasd_register));
        nameWarning = findViewById(R.id.wraning_registerName);
        pswdWarning = findViewById(R.id.warning_resgisterPswd);
    }

    @Override
    public void onClick(View v) {
        // All three clickable views share this listener and are told apart by id; an unknown id
        // does nothing.
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.getVerificationCode_register:
                String phone = phoneText.getText().toString().trim();
                presenter.getVerificationCode(phone);
                break;
            case R.id.register_register:
                // The phone variable declared in the earlier case is reused, since the whole
                // switch is one scope. Every value is trimmed, so leading or trailing spaces in
                // the password are dropped as well.
                phone = phoneText.getText().toString().trim();
                String code = codeText.getText().toString().trim();
                String pswd = pswdText.getText().toString().trim();
                // The presenter takes the password before the code, the reverse of the order the
                // fields are read in.
                presenter.doRegister(phone, pswd, code);
                break;
        }
    }

    // 用户名输入有误
    @Override
    public void nameIsWarn() {
        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        nameWarning.setVisibility(View.VISIBLE);
    }

    // 密码为空
    @Override
    public void pswdIsNull() {
        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        pswdWarning.setVisibility(View.VISIBLE);
    }

    // 显示加载框
    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites the field, so hideLoading only cancels the
        // most recent one. The content view is set after show() so it replaces the layout the
        // dialog installs when first shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.dialogStyle_login);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.view_progress);
    }

    // 隐藏加载框
    @Override
    public void hideLoading() {
        // The null check covers hideLoading arriving before any showLoading.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    // 验证码为空
    @Override
    public void codeIsNull() {
        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        codeWarning.setVisibility(View.VISIBLE);
    }

    // 60s倒计时
    @Override
    public void timeCountStart() {
        // Disabling clicks stops a second code request while the countdown runs; onFinish turns
        // them back on.
        getVerificationCodeText.setClickable(false);
        timeCount.start();
    }

    // Leaving the screen stops the countdown, so it no longer updates the destroyed views.
    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    // 重写onTextChanged方法，输入时隐藏警告图标
    private class TextChangedListener implements TextWatcher {

        private int id;

        public TextChangedListener(int id) {
            this.id = id;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The stored id picks the icon to hide: phone hides nameWarning, password hides
            // pswdWarning, code hides codeWarning.
            if (id == R.id.phone_register) {
                nameWarning.setVisibility(View.GONE);
            } else if (id == R.id.pasd_register) {
                pswdWarning.setVisibility(View.GONE);
            } else if (id == R.id.verificationCode_register) {
                codeWarning.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    // 60s倒计时
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59400 ms left shows as 59.
            long second = millisUntilFinished / 1000;
            getVerificationCodeText.setText(second + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            timeCount.cancel();
            // The label and clickability are restored so the user can ask for a new code.
            getVerificationCodeText.setText("获取验证码");
            getVerificationCodeText.setClickable(true);
        }
    }
}
