/*
 * "My" tab fragment that shows the stored nickname, a function list, and an edit-profile link.
 * MinePresenter fills the list and turns a tapped position into navigation. The link opens
 * EditDataActivity. The name is read from the "USER" preferences in onResume, so an edit saved
 * under "name" appears when the user returns.
 */
package com.meltavan.atlife.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.MinePresenter;
import com.meltavan.atlife.ui.activity.EditDataActivity;

public class MyFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{

    private TextView nameText;
    private SharedPreferences sp;
    private MinePresenter presenter;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        presenter = new MinePresenter(activity);
        // This is the same "USER" preferences file that ModifyFragment updates after a successful
        // save.
        sp = activity.getSharedPreferences("USER", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        initView(view);
        return view;
    }

    // 绑定组件
    private void initView(View view) {
        nameText = view.findViewById(R.id.name_my);
        TextView editDataText = view.findViewById(R.id.editData_my);
        editDataText.setOnClickListener(this);
        ListView funList = view.findViewById(R.id.funList_my);
        presenter.ListSetAdapter(funList);
        funList.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so nameText is already bound; a missing name shows as
        // empty text.
        String name = sp.getString("name", "");
        nameText.setText(name);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is passed on, and the presenter decides which screen it opens.
        presenter.toOtherActivity(position);
    }

    @Override
    public void onClick(View v) {
        // Only the edit-data text registers this listener, so any click opens the edit screen.
        startActivity(new Intent(activity, EditDataActivity.class));
    }
}
