/*
 * Header row for a home list that inflates its layout into itself and lets callers attach a click
 * handler to its "more" view.
 */
package com.meltavan.atlife.ui.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.atlife.R;

public class HomeListHead extends RelativeLayout {

    private final TextView more;

    public HomeListHead(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.head_homelist, this, true);
        more = view.findViewById(R.id.more_homeListHead);
    }

    /**
     * Replaces any handler set earlier on that view.
     */
    public void setListener(View.OnClickListener l) {
        more.setOnClickListener(l);
    }
}
