/*
 * Main screen with a bottom bar of four tabs. Tabs 1, 3 and 4 swap fragments in one container, and
 * tab 2 opens MallsActivity. onCreate wires the click listeners, marks the home tab as selected,
 * then creates the three fragments and shows home. A tab click sets all three icons, recolours the
 * labels through switchTextView and shows a fragment through switchFragment. currentTextId and
 * currentFragment remember the current selection so it can be reset or hidden on the next switch.
 * Whenever the window regains focus, the home fragment is asked to refresh its dots.
 */
package com.meltavan.atlife.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.ui.fragment.AtCircleFragment;
import com.meltavan.atlife.ui.fragment.HomeFragment;
import com.meltavan.atlife.ui.fragment.MyFragment;

public class MainActivity extends Activity implements View.OnClickListener {

    private HomeFragment homeFragment;
    private AtCircleFragment atCircleFragment;
    private MyFragment mineFragment;
    private FragmentManager manager;
    /**
     * The fragment currently visible in frameLayout_main. switchFragment hides it before showing
     * the next one.
     */
    private Fragment currentFragment;
    /**
     * Id of the label painted orangered. It starts as textView1_main.
     */
    private int currentTextId;
    /**
     * Icons for tabs 1, 3 and 4. Tab 2's icon is only a click target and is never repainted.
     */
    ImageView imageView1, imageView3, imageView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initImageText sets the icon fields and currentTextId that onClick and switchTextView
        // read. initFragment sets manager and currentFragment, which switchFragment needs, and
        // homeFragment, which onWindowFocusChanged uses.
        initll();
        initImageText();
        initFragment();

    }

    private void initFragment() {
        // Only home is added to the container now. The other two fragments are created here but
        // added on their first tab click, through switchFragment.
        homeFragment = new HomeFragment();
        atCircleFragment = new AtCircleFragment();
        mineFragment = new MyFragment();
        manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments are tagged with their class name. On recreation the system restores the old
        // ones; they are removed, so that the screen starts again from home, like the tabs.
        for (Fragment fragment : new Fragment[]{homeFragment, atCircleFragment, mineFragment}) {
            Fragment restored = manager.findFragmentByTag(fragment.getClass().getName());
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.frameLayout_main, homeFragment, HomeFragment.class.getName()).commit();
        // currentFragment always holds the visible fragment, because switchFragment hides it.
        currentFragment = homeFragment;
    }

    /*
     * 初始化图标和文字
     */
    private void initImageText() {
        imageView1 = findViewById(R.id.imageView1_main);
        imageView1.setImageResource(R.mipmap.main_home_page_selected);
        TextView textView1 = findViewById(R.id.textView1_main);
        textView1.setTextColor(ContextCompat.getColor(this,R.color.orangered));
        // This matches the label coloured just above, so the first switch to another tab greys
        // textView1_main.
        currentTextId = R.id.textView1_main;
        imageView3 = findViewById(R.id.imageView3_main);

        imageView4 = findViewById(R.id.imageView4_main);

    }

    /*
     * 初始化控件的点击事件
     */
    private void initll() {
        LinearLayout ll1 = findViewById(R.id.ll1_main);
        ll1.setOnClickListener(this);
        // Tab 2's icon and label get their own listeners, while each of the other tabs listens on
        // its whole LinearLayout.
        ImageView imageView2 = findViewById(R.id.imageView2_main);
        imageView2.setOnClickListener(this);
        TextView textView2 = findViewById(R.id.textView2_main);
        textView2.setOnClickListener(this);
        LinearLayout ll3 = findViewById(R.id.ll3_main);
        ll3.setOnClickListener(this);
        LinearLayout ll4 = findViewById(R.id.ll4_main);
        ll4.setOnClickListener(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, including returning from MallsActivity. homeFragment is created
        // in onCreate, so it exists here.
        if (hasFocus)
            homeFragment.initDot();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1_main:
                imageView1.setImageResource(R.mipmap.main_home_page_selected);
                imageView3.setImageResource(R.mipmap.main_circle_normal);
                imageView4.setImageResource(R.mipmap.main_mine_normal);
                // Each tab branch sets all three icons explicitly, so no earlier icon state needs
                // resetting.
                switchTextView(R.id.textView1_main);
                switchFragment(homeFragment);
                break;
            // Tab 2 opens a separate activity. Tab icons, text colour and currentFragment stay
            // unchanged.
            case R.id.imageView2_main:
            case R.id.textView2_main://跳转到积分超市
                startActivity(new Intent(this,MallsActivity.class));
                break;
            case R.id.ll3_main:
                imageView1.setImageResource(R.mipmap.main_home_page_normal);
                imageView3.setImageResource(R.mipmap.main_circle_selected);
                imageView4.setImageResource(R.mipmap.main_mine_normal);
                switchTextView(R.id.textView3_main);
                switchFragment(atCircleFragment);
                break;
            case R.id.ll4_main:
                imageView1.setImageResource(R.mipmap.main_home_page_normal);
                imageView3.setImageResource(R.mipmap.main_circle_normal);
                imageView4.setImageResource(R.mipmap.main_mine_selected);
                switchTextView(R.id.textView4_main);
                switchFragment(mineFragment);
                break;

        }

    }

    /**
     * 该方法主要是用来切换文字的颜色
     *
     * @param textViewId
     */
    @SuppressWarnings("deprecation")
    public void switchTextView(int textViewId) {
        // 判断需要显示的内容与当前的内容是否相同
        if (textViewId != currentTextId) {
            // 找到当前应被取消显示的按钮
            TextView currentTextView = findViewById(currentTextId);
            // Greys the previously selected label. This is reached only when a different tab is
            // chosen; clicking the selected tab leaves the colours unchanged.
            currentTextView.setTextColor(ContextCompat.getColor(this,R.color.grey1));
            // 找到需要显示的按钮
            TextView textView = findViewById(textViewId);
            textView.setTextColor(ContextCompat.getColor(this,R.color.orangered));
            // 将显示数据更新
            currentTextId = textViewId;

        }

    }

    /**
     * 该方法的作用是用来切换fragment
     *
     * @param fragment
     */
    public void switchFragment(Fragment fragment) {

        FragmentTransaction transaction = manager.beginTransaction();
        // A fragment is added on its first selection and only shown after that, so each one is
        // created once and keeps its state while hidden. Example: the first tap on tab 4 adds
        // mineFragment, tagged with its class name; later taps just show it.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.frameLayout_main, fragment, fragment.getClass().getName()).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Updated after the commit so that the next switch hides this fragment.
        currentFragment = fragment;

    }

}
