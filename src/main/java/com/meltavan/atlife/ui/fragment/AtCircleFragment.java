/*
 * Fragment for the circle feed: a pull-to-refresh list whose adapter is set by AtCirclePresenter,
 * a filter icon that opens the presenter's dialog, and an add icon that moves to the posting
 * screen. The presenter is built from the host activity in onCreate, which runs before
 * onCreateView, so initView can use it.
 */
package com.meltavan.atlife.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.presenler.AtCirclePresenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AtCircleFragment extends Fragment implements View.OnClickListener{

    private AtCirclePresenter presenter;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        presenter = new AtCirclePresenter(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atcircle, container, false);
        initView(view);
        return view;
    }

    // 绑定组件
    private void initView(View view) {
        ImageView siftImage = view.findViewById(R.id.sift_atl);
        siftImage.setOnClickListener(this);
        PullToRefreshListView pListView = view.findViewById(R.id.list_atl);
        // getRefreshableView returns the inner ListView; its divider height is given in pixels.
        pListView.getRefreshableView().setDividerHeight(5);
        presenter.ListSetAdapter(pListView);
        ImageView addImage = view.findViewById(R.id.add_atl);
        addImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both icons share this listener and are told apart by id.
        switch (v.getId()) {
            case R.id.sift_atl:
                presenter.showDialog();
                break;
            case R.id.add_atl:
                presenter.toPostActivity();
                break;
        }
    }
}
