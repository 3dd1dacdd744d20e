/*
 * Full-width, top-anchored dialog with two grids, filled from the type and community lists given
 * to the constructor, plus three text labels. The labels are read from fields in onCreate, which
 * runs when the dialog is first created, so setTabText, setText1 and setText2 must be called
 * before the first show() to take effect. The back image and the confirm button both just dismiss
 * the dialog; no choice is passed back to the caller.
 */
package com.meltavan.atlife.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.TSDGridAdapter;
import com.meltavan.imageselector.ImageUtil;

import java.util.List;

/**
 * 类型选择-type-dialog
 */
public class TypeSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Stored as given and read only in onCreate, so changes to these lists before the first show()
     * appear in the grids.
     */
    List<String> typeList;
    List<String> communityList;
    private String tab;
    private String txt1;
    private String txt2;
    private Context context;

    public TypeSelectDialog(Context context, List<String> typeList, List<String> communityList) {
        super(context, R.style.dialogStyle_atl);
        this.context = context;
        this.typeList = typeList;
        this.communityList = communityList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tsdtype);
        ImageView backImage = findViewById(R.id.back_atlTypeDialog);
        backImage.setOnClickListener(this);

        GridView typeGrid = findViewById(R.id.typeGrid_atlTypeDialog);
        GridView communityGrid = findViewById(R.id.communityGrid_atlTypeDialog);

        typeGrid.setAdapter(new TSDGridAdapter(context, typeList));
        communityGrid.setAdapter(new TSDGridAdapter(context, communityList));

        Button confirmBtn = findViewById(R.id.confirm_atlTypeDialog);
        confirmBtn.setOnClickListener(this);

        // A label whose setter was never called gets null text.
        TextView tabText = findViewById(R.id.tab_tsd);
        tabText.setText(tab);
        TextView text1 = findViewById(R.id.text1_tsd);
        text1.setText(txt1);
        TextView text2 = findViewById(R.id.text2_tsd);
        text2.setText(txt2);
    }

    /**
     * This only stores the value. The label is not updated if the dialog has already been created.
     */
    public void setTabText(String tab) {
        this.tab = tab;
    }

    public void setText1(String text) {
        this.txt1 = text;
    }

    public void setText2(String text) {
        this.txt2 = text;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        // START | TOP pins the window to the top-left corner, and the full-screen width below
        // makes it span the whole top edge.
        dialogWindow.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ImageUtil.getScreenWidth(context); // 宽度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Both the back image and the confirm button reach here, and the clicked view is not
        // checked.
        dismiss();
    }
}
