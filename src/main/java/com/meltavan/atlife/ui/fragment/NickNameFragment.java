/*
 * Nickname editor that shows the stored nickname in a text field and, on click, sends the edited
 * value through ModifyFragment's update request.
 */
package com.meltavan.atlife.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavan.atlife.R;

public class NickNameFragment extends ModifyFragment {

    private EditText nickNameText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nickname_modify, null);
        nickNameText = view.findViewById(R.id.nickNameText_modify);
        nickNameText.setText(nickName);
        return view;
    }

    @Override
    public void onClick(View v) {
        // nickName must be set before super.onClick because the base builds the request from that
        // field. The text is not trimmed.
        nickName = nickNameText.getText().toString();
        super.onClick(v);
    }
}
