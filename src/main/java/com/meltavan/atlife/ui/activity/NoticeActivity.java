/*
 * Notice list with pull-to-refresh. The first list comes from the "noticeList" intent extra. Each
 * pull starts a NoticeTask that is given this activity, and its setNoticeList callback replaces
 * the list.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.NoticListAdapter;
import com.meltavan.atlife.modle.notice.Notice;
import com.meltavan.atlife.modle.notice.NoticeTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 公告
 */
public class NoticeActivity extends Activity implements View.OnClickListener,NoticeTask.NoticeListListener {

	private List<Notice> noticeList;
	private NoticListAdapter adapter;
	private PullToRefreshListView pListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

		ImageView backImage = findViewById(R.id.back_notice);
		backImage.setOnClickListener(this);

		// When the extra is missing, the list has no adapter until a refresh delivers data.
		noticeList = (List<Notice>) getIntent().getSerializableExtra("noticeList");

		//可以下拉刷新的ListView
		pListView = findViewById(R.id.list_notice);
		pListView.getRefreshableView().setDividerHeight(10);
		pListView.setOnRefreshListener(new MRefreshListener());

		if(noticeList != null){
			adapter = new NoticListAdapter(this,noticeList);
			pListView.setAdapter(adapter);
		}

	}

	@Override
	public void onClick(View v) {
		//返回
		finish();
	}

	@Override
	public void setNoticeList(List<Notice> noticeList) {
		// This is called before the null check, so the refresh indicator stops even when no list
		// arrives. A null result keeps the previous list and adapter.
		pListView.onRefreshComplete();
		if(noticeList != null){
			this.noticeList = noticeList;
			// A new adapter is built for each result rather than updating the old one.
			adapter = new NoticListAdapter(this,noticeList);
			pListView.setAdapter(adapter);
		}
	}

	//刷新监听器
	private class MRefreshListener implements PullToRefreshBase.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			new NoticeTask(NoticeActivity.this).execute("queryNotice");
		}
	}
}
