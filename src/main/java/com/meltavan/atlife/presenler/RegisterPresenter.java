/*
 * Runs registration in two stages: the SMS code is checked through SMSSDK, then the account is
 * created through RegisterBiz. getVerificationCode and doRegister validate the input, call SMSSDK
 * and register the event handler. afterEvent unregisters that handler, and either posts message 1
 * to MHandler after a completed code submit or posts message 0 with an error text. MHandler then
 * calls register with the stored username and password, and MListener reports the outcome to the
 * view. The fields MHandler and MListener read are static, so they see the context, listener and
 * inputs of the most recently created or used presenter.
 */
package com.meltavan.atlife.presenler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.meltavan.atlife.modle.login.RegisterBiz;

import org.json.JSONObject;

/**
 * 注册页面代理，用于控制注册页面业务逻辑
 */
public class RegisterPresenter {

    private static RegisterBiz registerBiz;
    private static RegisterListener listener;
    private EventHandler eh;
    private static Context context;
    /**
     * Set by doRegister and read later by MHandler, so doRegister must run before message 1 is
     * handled.
     */
    private static String username,password,code;

    public RegisterPresenter(Context context, RegisterListener listener){
        this.context = context;
        this.listener=listener;
        registerBiz = new RegisterBiz();

        // The no-argument Handler binds to the Looper of the thread that builds the presenter, and
        // it runs handleMessage on that thread.
        MHandler handler = new MHandler();
        eh=new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Unregistered on every event, so each registration handles only one callback;
                // getVerificationCode and doRegister register it again.
                SMSSDK.unregisterEventHandler(RegisterPresenter.this.eh);
                // A completed result for any event other than the code submit posts no message.
                if (result == SMSSDK.RESULT_COMPLETE) {

                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        Log.d("RegisterPresenter","提交验证码成功");
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    String errmsg = null;
                    try {
                        // The error text is taken from the second space-separated token of data's
                        // string, parsed as JSON and read at "detail". If there is no such token
                        // or it is not JSON, the catch leaves errmsg null, and null is still sent.
                        String message = data.toString();
                        String[] ss = message.split(" ");
                        JSONObject json = new JSONObject(ss[1]);
                        errmsg = json.getString("detail");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendErrMsg(handler,errmsg);
                }
            }
        };
    }

    //发送错误消息给主线程，用以提示
    private void sendErrMsg(Handler handler, String errmsg) {

        // what 0, with the text under "err", is the error case that MHandler shows as a Toast.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("err",errmsg);
        msg.setData(b);
        msg.what = 0;
        handler.sendMessage(msg);

    }

    private static class MListener implements RegisterBiz.OnRegisterListener{

        @Override
        public void onFinish() {
            // Hides the loading indicator that MHandler showed when it started register.
            listener.hideLoading();
        }

        @Override
        public void onSuccess() {
            //提示语Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("注册成功");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //销毁注册界面
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            });
            builder.create().show();
        }

        @Override
        public void onFail() {
            //提示语Toast
            Toast.makeText(context,"注册失败,请重新注册",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证码按钮点击方法
     * @param name
     */
    public void getVerificationCode(String name){

        if(!registerBiz.isMobileNO(name)){
            // An invalid number only warns the view, so no SMS is requested and no countdown
            // starts.
            listener.nameIsWarn();
        }else{
            // Passes "86" as the country code and name as the phone number.
            SMSSDK.getVerificationCode("86",name);
            SMSSDK.registerEventHandler(eh);

            // The countdown starts only after a valid number has been sent.
            listener.timeCountStart();
        }
    }

    /**
     * 注册
     * @param name 用户名
     * @param password 密码
     */
    public void doRegister(String name, String password, String code){
        this.username = name;
        this.password = password;
        this.code = code;
        // SMSSDK is called only when all three inputs pass, and the stored fields are updated
        // either way.
        if(isNamePswdCodeOK()){
            SMSSDK.submitVerificationCode("86",name,code);
            SMSSDK.registerEventHandler(eh);
        }
    }

    /**
     * 判断用户名、密码、验证码是否合格
     * @return
     */
    private boolean isNamePswdCodeOK() {
        // Checks run in the order name, code, password, and only the first failing one is reported
        // to the view.
        boolean ok=false;
        if(!registerBiz.isMobileNO(username)){
            listener.nameIsWarn();
        }else if(registerBiz.isEmpty(code)){
            listener.codeIsNull();
        }else if(registerBiz.isEmpty(password)){
            listener.pswdIsNull();
        }else{
            ok=true;
        }
        return ok;
    }

    //验证码提交成功后注册，失败时提示错误信息
    private static class MHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Reads the static username and password that doRegister saved, so register
                    // uses the last submitted inputs.
                    registerBiz.register(username,password,new MListener());
                    listener.showLoading();
                    break;
                case 0:
                    Bundle b = msg.getData();
                    Toast.makeText(context,b.getString("err"),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Implemented by the registration view; timeCountStart is meant to drive the resend countdown
     * after a code request.
     */
    public interface RegisterListener{
        void nameIsWarn();
        void codeIsNull();
        void pswdIsNull();
        void showLoading();
        void hideLoading();
        void timeCountStart();
    }
}
