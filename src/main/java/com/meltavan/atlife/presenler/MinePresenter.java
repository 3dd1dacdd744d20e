/*
 * Builds the "mine" function list once and uses that same list for both the ListView adapter and
 * the click navigation. A click position indexes the list, and the item's class is the Activity
 * that is started.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.meltavan.atlife.adapter.MineFunListAdapter;
import com.meltavan.atlife.modle.mine.MFun;
import com.meltavan.atlife.modle.mine.MineBiz;

import java.util.List;

public class MinePresenter {

    private Context context;
    private List<MFun> list;

    public MinePresenter(Context context){
        this.context = context;
        MineBiz mineBiz = new MineBiz();
        // Loaded once here, so the adapter and toOtherActivity share one list and positions line
        // up.
        list = mineBiz.getFunList(context.getResources());
    }

    public void ListSetAdapter(ListView funList) {
        funList.setAdapter(new MineFunListAdapter(context,list));
    }

    public void toOtherActivity(int position) {
        // position must be a valid index into list; a position outside it throws
        // IndexOutOfBoundsException.
        context.startActivity(new Intent(context, list.get(position).getClzss()));
    }

}
