/*
 * Backs the home screen: it fills the header pager, function pager, grid and gift list from
 * HomeBiz and GiftsBiz, and tracks unread notices. checkNotice runs NoticeTask, whose result
 * arrives in setNoticeList. A count that differs from the one saved in the NOTICE preferences
 * shows a dot. Opening the function at position 0 passes the notice list along, saves its count
 * and hides the dot.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.GiftListAdapter;
import com.meltavan.atlife.adapter.HomeGridAdapter;
import com.meltavan.atlife.gift.Gift;
import com.meltavan.atlife.gift.GiftsBiz;
import com.meltavan.atlife.modle.home.Enter1;
import com.meltavan.atlife.modle.home.HomeBiz;
import com.meltavan.atlife.modle.notice.Notice;
import com.meltavan.atlife.modle.notice.NoticeTask;
import com.meltavan.atlife.ui.activity.GiftsActivity;
import com.meltavan.atlife.ui.fragment.IHomeView;
import com.meltavan.atlife.ui.view.AutoSlidePager;
import com.meltavan.atlife.ui.view.MListView;
import com.meltavan.atlife.ui.view.home.FunctionPager;

import java.io.Serializable;
import java.util.List;

public class HomePresenter implements FunctionPager.ToOtherActivityListener,NoticeTask.NoticeListListener {
    private SharedPreferences sp;
    private Context context;
    private Resources res;
    private HomeBiz homeBiz;
    private GiftsBiz giftsBiz;
    private IHomeView iHomeView;
    private List<Notice> noticeList;
    /**
     * Size of the last non-null notice list; it stays 0 until a fetch succeeds.
     */
    private int size;

    public HomePresenter(Context context,IHomeView iHomeView) {
        sp=context.getSharedPreferences("NOTICE", Context.MODE_PRIVATE);
        this.context=context;
        this.iHomeView=iHomeView;
        res=context.getResources();
        homeBiz=new HomeBiz();
        giftsBiz=new GiftsBiz();
    }

    public void headPagerSetList(AutoSlidePager pagerViews){
        pagerViews.setViewList(homeBiz.getHeadImageIds());
    }

    public void funPagerSetList(FunctionPager mHomePager){
        mHomePager.setViewList(homeBiz.getFunList(res),this);
    }

    @Override
    public void toOtherActivity(Class clzss,int position) {
        try{
            Intent intent=new Intent(context,clzss);
            // Position 0 is handled as the notice entry. The last fetched list travels as an extra
            // and may be null if no fetch has finished. Saving its size stops that same count from
            // showing the dot again.
            if(position==0){
                intent.putExtra("noticeList", (Serializable) noticeList);
                sp.edit().putInt("size",size).apply();
                iHomeView.hideDot();
            }
            context.startActivity(intent);
        }catch (Exception e){
            // A failed launch is logged instead of crashing the screen.
            Log.e("HomePresenter",e.getMessage());
        }
    }

    public void GridSetAdapter(GridView gdFunctions){
        List<Enter1>e1s=homeBiz.getE1List();
        // The adapter is set only for a non-null list, but the click listener below is always
        // attached, and every item shows the same no-details toast.
        if(e1s!=null){
            HomeGridAdapter gridAdapter=new HomeGridAdapter(context,e1s);
            gdFunctions.setAdapter(gridAdapter);
        }
        gdFunctions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(context,"暂无详情",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void MListSetAdapter(MListView mHomeList){
        List<Gift>giftList=giftsBiz.getHomeGiftList();
        if(giftList!=null){
            GiftListAdapter giftListAdapter=new GiftListAdapter(context,giftList);
            // The highlight color is resolved through ContextCompat and passed to the adapter
            // before it is attached.
            int color=ContextCompat.getColor(context,R.color.orangered);
            giftListAdapter.setColor(color);
            mHomeList.setAdapter(giftListAdapter);
        }
        mHomeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(context,"暂无详情",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toGiftsActivity(){
        context.startActivity(new Intent(context, GiftsActivity.class));
    }

    public void checkNotice(){
        // Runs asynchronously; the result comes back through setNoticeList on the UI thread.
        new NoticeTask(this).execute("queryNotice");
    }

    @Override
    public void setNoticeList(List<Notice> list) {
        noticeList = list;
        // A null list from a failed fetch leaves size and the dot unchanged.
        if (noticeList != null) {
            size=noticeList.size();
            // Any difference shows the dot, not only growth. For example, a saved size of 3 with 5
            // fetched shows it, and a later fetch of 2 shows it as well.
            if(size !=sp.getInt("size",0)){
                 iHomeView.showDot();
            }
        }
    }
}
