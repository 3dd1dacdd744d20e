/*
 * The check-in screen collects a text note, the current location and a photo, and submits them
 * through AttendPresenter together with an OSS client. The Activity serves as the listener for
 * three presenters: LocatPresenter reports the location result, EditPresenter reports the typed
 * character count, and AttendPresenter returns the photo bitmap with a time string. On submit, the
 * location is read from whatever text the location view shows at that moment.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.AttendPresenter;
import com.meltavan.atlife.presenler.EditPresenter;
import com.meltavan.atlife.presenler.LocatPresenter;
import com.meltavan.imageselector.CameraActivity;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

public class AttendActivity extends Activity implements View.OnClickListener, LocatPresenter.LocationListener,
        EditPresenter.TextNumbListener, AttendPresenter.AttendListener {

    private TextView numbText,locationText,reLocationText,dateText,submitText;
    private EditText editText;
    private ImageView photoImage;
    private LocatPresenter locatPresenter;
    private AttendPresenter attendPresenter;
    private OSS oss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend);

        ImageView backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        //提交签到信息
        attendPresenter=new AttendPresenter(this,this);
        submitText = findViewById(R.id.submit_atrtend);
        submitText.setOnClickListener(this);

        String endpoint = "http://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID","YOUR_ACCESS_KEY_SECRET");
        // The OSS client is created once here and passed to AttendPresenter on every submit.
        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);

        //设置EditText计数器
        EditPresenter editPresenter = new EditPresenter(this);
        editText = findViewById(R.id.edit_attend);
        // The watcher reports the text length back through textNumb.
        editPresenter.EditTextAddWatch(editText);

        photoImage = findViewById(R.id.photoImage_attend);
        //设置照片下面的日期栏
        dateText = findViewById(R.id.dateText_attend);
        //输入字数计数
        numbText = findViewById(R.id.numb_attend);

        //获取位置信息
        locatPresenter = new LocatPresenter(this,this);
        locationText = findViewById(R.id.location_attend);
        reLocationText = findViewById(R.id.reLocation_attend);
        reLocationText.setOnClickListener(this);
        // Locating starts as soon as the screen opens, with no tap needed.
        startLocation();

        //拍照按钮
        ImageView tackPhotoImage = findViewById(R.id.tackPhoto_attend);
        tackPhotoImage.setOnClickListener(this);
    }

    //开始定位，并修改重定位和定位结果UI
    private void startLocation() {
        locatPresenter.startLocation();
        locationText.setText("正在定位...");
        // The re-locate button stays disabled until PositioningSuccess or PositioningFail turns it
        // back on, so only one request runs at a time.
        reLocationText.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImage:
                //销毁当前Activity
                finish();
                break;
            case R.id.submit_atrtend:
                //提交签到信息
                submit();
                break;
            case R.id.tackPhoto_attend:
                //启动拍照界面
                Intent tackphoto = new Intent(AttendActivity.this, CameraActivity.class);
                // Request code 1; onActivityResult checks only that data is not null, not the code
                // or resultCode.
                startActivityForResult(tackphoto, 1);
                break;
            case R.id.reLocation_attend:
                //重定位
                startLocation();
                break;
        }
    }

    /**
     * 提交签到信息
     */
    private void submit() {
        //用户输入文本
        String content = editText.getText().toString().trim();
        //位置信息
        String gpsContent = locationText.getText().toString();
        // gpsContent is the displayed text, so while locating it is "正在定位..." and after a failure
        // it is the error text.
        attendPresenter.submit(oss,content,gpsContent);
    }

    @Override
    public void PositioningSuccess(String aoi, String poi) {
        //定位成功更新定位UI
        locationText.setText(aoi);
        // For aoi "A" and poi "B" the view reads "A [B]附近".
        locationText.append(" [");
        locationText.append(poi);
        locationText.append("]附近");
        //定位完成后重定位按钮可以被触碰
        reLocationText.setClickable(true);
    }

    @Override
    public void PositioningFail(String err) {
        //定位失败更新定位UI
        locationText.setText(err);
        //定位完成后重定位按钮可以被触碰
        reLocationText.setClickable(true);
    }

    /**
     * 拍照返回图片资源
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera returns no data, and no photo.
        if (data != null) {
            attendPresenter.getPhoto(data);
        }
    }

    @Override
    public void textNumb(int num) {
        numbText.setText(String.valueOf(num));
        // For example a count of 12 shows "12/1000".
        numbText.append("/1000");
    }

    @Override
    public void setBitmap(Bitmap bitmap, String nowTime) {
        //添加照片到UI
        photoImage.setImageBitmap(bitmap);
        //修改照片下面的日期栏
        dateText.setBackgroundColor(ContextCompat.getColor(this,R.color.grey3));
        dateText.setText(nowTime);
    }
}
