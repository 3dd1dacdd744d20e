/*
 * Bottom-anchored dialog with a call button and a cancel button. show() stretches the window to
 * the full screen width. onClick dismisses the dialog for either button. For the call button, it
 * then places a call to a fixed number, but only if the CALL_PHONE permission is already granted.
 */
package com.meltavan.atlife.ui.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.meltavan.atlife.R;
import com.meltavan.imageselector.ImageUtil;

/**
 * 客户热线-phone
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public PhoneDialog(Context context) {
        super(context, R.style.dialogStyle_atl);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone);

        Button callBtn = findViewById(R.id.call_phone);
        callBtn.setOnClickListener(this);
        Button cancelBtn = findViewById(R.id.cancel_phone);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(). START | BOTTOM pins the window to
        // the bottom-left corner, and the full-screen width makes it span the whole bottom edge.
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ImageUtil.getScreenWidth(context); // 宽度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the cancel button needs no branch of its own.
        dismiss();
        // 拨打电话
        if (v.getId() == R.id.call_phone) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + "5550100");
            intent.setData(data);
            // The permission is never requested here. If it is not granted, the tap only closes
            // the dialog.
            int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(intent);
            }
        }
    }
}
