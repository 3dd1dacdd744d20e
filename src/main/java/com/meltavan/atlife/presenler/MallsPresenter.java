/*
 * Fills the malls screen's widgets from MallsBiz. Each public method wires one view: the header
 * pager gets the image ids, the function grid gets an adapter over items built from resources, and
 * the goods list gets its adapter. When there are no goods, the list shows a single placeholder
 * row instead.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.adapter.MallsGridAdapter;
import com.meltavan.atlife.adapter.MallsListAdapter;
import com.meltavan.atlife.modle.malls.Goods;
import com.meltavan.atlife.modle.malls.MallsBiz;
import com.meltavan.atlife.ui.view.AutoSlidePager;

import java.util.List;

public class MallsPresenter {

    private Context context;
    private MallsBiz mallsBiz;
    /**
     * Kept so that getFunList can build the grid items from app resources.
     */
    private Resources res;

    public MallsPresenter(Context context){
        this.context = context;
        mallsBiz = new MallsBiz();
        res = context.getResources();
    }

    public void PagerSetList(AutoSlidePager headPager) {
        headPager.setViewList(mallsBiz.getHeadImageIds());
    }

    public void GridSetAdapter(GridView funGrid) {
        funGrid.setAdapter(new MallsGridAdapter(context,mallsBiz.getFunList(res)));
    }

    public void ListSetAdapter(ListView goodsList) {
        List<Goods> list = mallsBiz.getGoodsList();
        // A null or empty goods list takes the else branch, which shows one "暂无商品.." row instead
        // of an empty list.
        if(list!=null && list.size()>0){
            goodsList.setAdapter(new MallsListAdapter(context,list));
        }else{
            // This ArrayAdapter constructor needs R.layout.textview to be a layout whose root is a
            // TextView, since each string is shown in it.
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.textview,new String[]{"暂无商品.."});
            goodsList.setAdapter(adapter);
        }
    }

}
