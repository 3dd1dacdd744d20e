/*
 * The profile edit screen shows the phone number from "code" and the nickname from "name" in the
 * "USER" preferences that LoginPresenter writes. The nickname is reloaded in onResume, so a change
 * made in ModifyActivity shows on return. Tapping the nickname row opens ModifyActivity with "tab"
 * and "position" extras. The phone row has a listener, but no switch case handles it, so tapping
 * it does nothing.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.atlife.R;

public class EditDataActivity extends Activity implements View.OnClickListener{

    private TextView nickNameText;
    private Intent intent;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editdata);

        //编辑资料返回按钮
        ImageView backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        //编辑资料昵称点击事件
        RelativeLayout nicknameRl = findViewById(R.id.nicknameRl_editData);
        nicknameRl.setOnClickListener(this);

        RelativeLayout phoneNumRl = findViewById(R.id.phoneNumRl_editData);
        phoneNumRl.setOnClickListener(this);

        sp = getSharedPreferences("USER",Context.MODE_PRIVATE);
        //昵称编辑入口
        nickNameText = findViewById(R.id.nickNameText_editData);
        //修改手机号码的入口，手机号码不能修改,暂时给个空点击事件
        TextView phoneNumText = findViewById(R.id.phoneNumText_editData);
        //设置手机号码
        phoneNumText.setText(sp.getString("code",""));
        // One Intent is reused; each nickname click puts the same extras again before it is
        // started.
        intent = new Intent(this,ModifyActivity.class);
    }

    //每次回到界面时刷新昵称
    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a nickname saved elsewhere appears when the user comes back.
        nickNameText.setText(sp.getString("name",""));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backImage:
                //销毁当前Activity
                finish();
                break;
            //编辑昵称
            case R.id.nicknameRl_editData:
                //告诉modify要跳转到哪个Tab和提示文字
                intent.putExtra("tab","昵称修改");
                //tab参数:不同页面
                intent.putExtra("position",0);
                startActivity(intent);
                break;
        }
    }
}
