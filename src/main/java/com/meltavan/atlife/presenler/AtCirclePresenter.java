/*
 * Connects the post-circle screen to AtCircleBiz: it fills the pull-to-refresh list with posts or
 * a single placeholder row, opens a two-column filter dialog whose options and labels come from
 * resources, and starts PostActivity. The same Context serves as adapter context, resource source
 * and activity launcher.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.AtCircleListAdapter;
import com.meltavan.atlife.modle.atcircle.AtCircleBiz;
import com.meltavan.atlife.modle.atcircle.Post;
import com.meltavan.atlife.ui.activity.PostActivity;
import com.meltavan.atlife.ui.widget.TypeSelectDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AtCirclePresenter {
    private Context context;
    private AtCircleBiz atCircleBiz;
    private Resources resources;

    public AtCirclePresenter(Context context) {
        this.context = context;
        atCircleBiz=new AtCircleBiz();
        resources=context.getResources();
    }

    public void ListSetAdapter(PullToRefreshListView mRefreshListView){
        List<Post> postList= atCircleBiz.getPostList();
        // A null list and an empty list both take the else branch. In that case the view shows one
        // text row built with the textview item layout instead of an empty post list.
        if(postList!=null&&postList.size()>0){
            AtCircleListAdapter atCircleListAdapter=new AtCircleListAdapter(context,postList);
            mRefreshListView.setAdapter(atCircleListAdapter);
        }
        else{
            String[] empty={"暂无帖子.."};
            mRefreshListView.setAdapter(new ArrayAdapter<>(context, R.layout.textview,empty));
        }
    }

    public void showDialog(){
        // The dialog's first list holds post types and its second holds communities. The setters
        // that follow label its tab and then each of these two columns in the same order.
        TypeSelectDialog dialog=new TypeSelectDialog(context,atCircleBiz.getTypeList(resources),atCircleBiz.getCommunityList(resources));
        dialog.setTabText(resources.getString(R.string.postType));
        dialog.setText1(resources.getString(R.string.type2));
        dialog.setText2(resources.getString(R.string.community));
        dialog.show();
    }

    public void toPostActivity(){
        context.startActivity(new Intent(context, PostActivity.class));
    }
}
