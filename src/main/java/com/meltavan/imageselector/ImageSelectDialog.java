/*
 * Dialog docked at the bottom of the screen with three buttons: take a photo, pick from the album,
 * or cancel. Any click dismisses it. The first two buttons start CameraActivity (request code 1)
 * or ImagesSelectorActivity (request code 2, with maxNum passed as the "maxNum" extra) from the
 * host activity, so the outcome arrives in the host's onActivityResult.
 */
package com.meltavan.imageselector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class ImageSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Activity activity;
    public int maxNum;

    public ImageSelectDialog(Context context, int num) {
        super(context, R.style.dialogStyle);
        this.context = context;
        // The context must be an Activity because results are delivered to it; any other Context
        // throws ClassCastException here.
        this.activity = (Activity) context;
        maxNum = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_imageselect);

        Button tackPhotoBtn = this.findViewById(R.id.tackPhoto_SelectDialog);//拍照
        tackPhotoBtn.setOnClickListener(this);

        Button selectFromAlbumBtn = this.findViewById(R.id.formAlbum_SelectDialog);//相册选择
        selectFromAlbumBtn.setOnClickListener(this);

        Button cancelBtn = this.findViewById(R.id.cancel_SelectDialog);//取消
        cancelBtn.setOnClickListener(this);
    }


    @Override
    public void show() {
        // The window is adjusted after super.show() so the dialog sits at the bottom left and
        // spans the full screen width.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity( Gravity.START| Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = ImageUtil.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Cancel has no branch of its own, so dismissing is all it does.
        dismiss();
        if (v.getId() == R.id.tackPhoto_SelectDialog) {
            Intent tackphoto=new Intent(context, CameraActivity.class);
            activity.startActivityForResult(tackphoto,1);
        } else if (v.getId() == R.id.formAlbum_SelectDialog){
            Intent intent=new Intent(context,ImagesSelectorActivity.class);
            intent.putExtra("maxNum",maxNum);
            activity.startActivityForResult(intent,2);
        }
    }
}
