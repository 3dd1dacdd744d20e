/*
 * Supplies static data for the mall screen: one header image id, a function-entry list built by
 * pairing a string-array resource with parallel image and color id arrays, and a goods list that
 * comes back empty.
 */
package com.meltavan.atlife.modle.malls;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;

import com.meltavan.atlife.R;

import java.util.ArrayList;
import java.util.List;

public class MallsBiz {

    private int[]headImageIds={
         R.mipmap.home_1
    };

    private int[]imageIds={
            R.mipmap.a6,
            R.mipmap.a3,
            R.mipmap.printer,
            R.mipmap.ic_launcher
    };

    private int[]colorIds={
            R.color.colorAccent,
            R.color.black,
            R.color.colorPrimary,
            R.color.grey1
    };


    /**
     * Returns the internal array itself, so a caller that writes into it changes what every later
     * call sees.
     */
    public int[] getHeadImageIds() {
        return headImageIds;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public List<Enter2> getFunList(Resources resources){
        List<Enter2> e2List=new ArrayList<>();
        String[] names=resources.getStringArray(R.array.e2ames_malls);
        // The loop is bounded by imageIds.length (4), so names and colorIds must each hold at
        // least four entries. Entry i takes element i of each array; for example, index 0 pairs
        // the first name with a6 and colorAccent.
        for(int i=0;i<imageIds.length;i++){
            e2List.add(new Enter2(names[i],imageIds[i],colorIds[i]));
        }
        return e2List;
    }

    public List<Goods>getGoodsList(){
        // Each call returns a new, empty ArrayList.
        return new ArrayList<>();
    }
}
