/*
 * Validates a phone number and password, then passes them with rid to LoginBiz, which reports back
 * through the OnLoginListener callbacks this class implements. The view hears through
 * LoginListener when to show or hide loading and which field was rejected. On success the user's
 * fields go into the "USER" preferences, ISFIRST is set to false, MainActivity is started and the
 * login screen is finished.
 */
package com.meltavan.atlife.presenler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.login.LoginBiz;
import com.meltavan.atlife.modle.login.User;
import com.meltavan.atlife.ui.activity.MainActivity;
import com.meltavan.atlife.ui.activity.RegisterActivity;

public class LoginPresenter implements LoginBiz.OnLoginListener{
    //登录监听器、业务Bean、SharedPreferences、本地数据、上下文
    private LoginListener listener;
    private LoginBiz loginBiz;
    private SharedPreferences sp;
    private Context context;

    public LoginPresenter(Context context, LoginListener listener){
        //SharedPreferences存在便不新建
        sp = context.getSharedPreferences("USER",Context.MODE_PRIVATE);
        this.context = context;
        this.listener=listener;
        loginBiz = new LoginBiz();
    }

    /**
     * 提交账号密码
     * @param name 用户名
     * @param password 密码
     */
    public void doLogin(String name, String password, String rid){

        // The phone number is checked first, so if both fields are bad only nameIsNull fires. It
        // fires for any string that fails isMobileNO, not only an empty one.
        if(!loginBiz.isMobileNO(name)){
            listener.nameIsNull();
            Toast.makeText(context,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
        }else if(loginBiz.isEmpty(password)){
            listener.pswdIsNull();
            Toast.makeText(context,"请输入密码",Toast.LENGTH_SHORT).show();
        }else{
            listener.showLoading();
            // Passes this presenter as the callback, so the result arrives in onFinish, onSuccess
            // or onFail below.
            loginBiz.login(name,password,rid,this);
        }
    }

    /**
     * 去注册页面
     */
    public void toRegisterActivity(){
        context.startActivity(new Intent(context,RegisterActivity.class));
    }

    /**
     * 去找回密码页面
     */
    public void toFindPwdActivity(){

    }

    @Override
    public void onFinish() {
        // Hides the loading indicator that doLogin showed just before calling login.
        listener.hideLoading();
    }

    @Override
    public void onSuccess(User user) {
        //保存用户数据
        saveUserInfo(user);
        //登陆成功后跳到主界面
        Intent intent = new Intent(context,MainActivity.class);
        context.startActivity(intent);
        //销毁登陆界面
        Activity activity = (Activity) context;
        activity.finish();
    }
    //保存用户数据
    private void saveUserInfo(User user) {
        // ISFIRST false makes LaunchActivity open AdvertActivity instead of LoginActivity on later
        // starts. apply writes to disk in the background, so the values can be read back at once.
        sp.edit()
                .putBoolean("ISFIRST",false)
                .putString("code", user.getCode())
                .putString("id", user.getId())
                .putString("name", user.getName())
                .putString("password", user.getPassword())
                .putString("loginId", user.getLoginId())
                .apply();
    }

    @Override
    public void onFail() {
        //提示语Toast
        Toast.makeText(context,context.getString(R.string.login_fiald),Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the login view; doLogin calls nameIsNull or pswdIsNull on bad input, and the
     * show/hide pair brackets the login request.
     */
    public interface LoginListener{
        void nameIsNull();
        void pswdIsNull();
        void showLoading();
        void hideLoading();
    }
}
