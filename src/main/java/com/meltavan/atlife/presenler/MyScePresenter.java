/*
 * Fills a ListView with the services from MyServiceBiz. When none are returned, a one-row adapter
 * with placeholder text is set instead.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.MyServiceListAdapter;
import com.meltavan.atlife.modle.myservice.MyService;
import com.meltavan.atlife.modle.myservice.MyServiceBiz;

import java.util.List;

public class MyScePresenter {

    private Context context;
    private MyServiceBiz myServiceBiz;

    public MyScePresenter(Context context){
        this.context = context;
        myServiceBiz = new MyServiceBiz();
    }

    public void ListViewSetAdapter(ListView listView){
        List<MyService> list = myServiceBiz.getMyServiceList();
        // Both null and an empty list fall to the placeholder branch, so the ListView always gets
        // an adapter.
        if(list!=null && list.size()>0){
            listView.setAdapter(new MyServiceListAdapter(context,list));
        }else{
            // R.layout.textview must have a TextView as its root for this ArrayAdapter constructor
            // to show the string.
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.textview,new String[]{"暂无人员.."});
            listView.setAdapter(adapter);
        }
    }
}
