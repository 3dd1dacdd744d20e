/*
 * Drives a check-in submission. getPhoto loads the captured image and names it from the user id
 * and capture time. submit checks that a photo and a location result exist, builds the request
 * parameters and a PNG upload request, then runs MTask. MTask uploads the image to OSS and only
 * then calls the checkOnWork action through HttpUtil. A loading dialog covers the work;
 * onPostExecute dismisses it and either shows a failure toast or a success dialog that finishes
 * the activity. getPhoto must have succeeded before submit can proceed.
 */
package com.meltavan.atlife.presenler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import com.meltavan.atlife.R;
import com.meltavan.atlife.util.HttpUtil;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class AttendPresenter {
    private Context context;
    private Activity activity;
    private AttendListener listener;
    private AlertDialog dialog;

    private Bitmap photo;
    private String userId;
    private PutObjectRequest put;
    private String photoName;

    private Map<String,String>param;

    public AttendPresenter(Context context, AttendListener listener) {
        this.context = context;
        this.listener = listener;
        // The cast requires the context to be an Activity, otherwise a ClassCastException is
        // thrown here. The activity is kept so it can be finished after a successful submit.
        activity=(Activity)context;
        SharedPreferences sp=context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        // Falls back to "0" when the USER preferences hold no id. The value is sent as userId and
        // prefixes every photo name.
        userId=sp.getString("id","0");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void submit(OSS oss,String content,String gpsContent) {
        // photo stays null until getPhoto decodes an image, so submitting without a photo stops
        // here with a toast.
        if(photo==null){
            Toast.makeText(context,"请先拍照",Toast.LENGTH_SHORT).show();
            return;
        }
        // While gpsContent still equals the locating placeholder text there is no location result
        // yet, so the submit is refused.
        if(gpsContent.equals("正在定位...")){
            Toast.makeText(context,"正在定位请稍后",Toast.LENGTH_SHORT).show();
            return;
        }
        // param and put are fields that MTask reads on its background thread, so both are assigned
        // before execute is called.
        param=new ArrayMap<>();
        param.put("userId",userId);
        param.put("checkPic",photoName);
        param.put("checkContent",content);
        param.put("checkGpsContent",gpsContent);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. The whole encoded image is held in
        // memory as the upload body.
        photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[]data=bos.toByteArray();
        // The upload key is photoName, the same value sent as checkPic, so the uploaded object and
        // the check-in record share one name.
        put=new PutObjectRequest("asinolocation",photoName,data);
        new MTask(oss).execute("checkOnWork");
        // The dialog is shown after execute without a race. onPostExecute is posted to the UI
        // thread, so it cannot run before dialog is set here.
        showLoading();
    }

    public void showLoading(){
        AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.dialogStyle_login);
        dialog=builder.create();
        dialog.show();
        // setContentView is called after show and replaces the alert's content with the progress
        // layout. The dialog field is the one MTask.onPostExecute dismisses.
        dialog.getWindow().setContentView(R.layout.view_progress);
    }

    public void getPhoto(Intent data){
        String mImageFilePath = data.getStringExtra("image_path");
        // With no image_path extra, photo and photoName keep their earlier values, which are null
        // on first use.
        if (mImageFilePath != null) {
            // decodeFile returns null for a file it cannot decode, and submit then refuses just as
            // if no photo had been taken.
            photo= BitmapFactory.decodeFile(mImageFilePath);
            // One Date feeds both formats, so the time shown to the user and the file name agree
            // to the second.
            Date date=new Date();
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String time=simpleDateFormat.format(date);
            listener.setBitmap(photo,time);
            simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            // For example, userId 12 gives a name of the form 12_yyyy-MM-dd-HH-mm-ss.png; the
            // dashes keep colons and spaces out of the object key.
            photoName=userId+"_"+simpleDateFormat.format(date)+".png";
        }
    }

    public interface AttendListener{
        void setBitmap(Bitmap bitmap,String date);
    }

    private class MTask extends AsyncTask<String,Void,String> {

        private OSS oss;

        public MTask(OSS oss) {
            this.oss=oss;
        }

        @Override
        protected String doInBackground(String... params) {
            try{
               //将图片上传到服务器
                oss.putObject(put);
                Log.d("PutObject", "UploadSuccess");
                // Reached only if putObject returned without throwing, so a check-in is never sent
                // for an image whose upload failed.
                String json= HttpUtil.getResult(params[0],param);
                JSONObject jsonObject=new JSONObject(json);
                 // The server's result string; onPostExecute treats "0" as a failure.
                 return jsonObject.getString("value");
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            cancel(true);
            dialog.dismiss();
            // A null result covers upload, network and parsing errors alike. All of them show the
            // same retry toast and leave the activity open for another submit.
            if(result==null|| result.equals("0")){
                Toast.makeText(context,"提交失败，检查网络后请重新提交",Toast.LENGTH_SHORT).show();
            }else{
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle("提交成功");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The check-in screen closes only after the user confirms the success
                        // dialog.
                        activity.finish();
                    }
                });
                builder.create().show();
            }
        }
    }
}
