/*
 * Binds a list of Post objects to item_atcirclelist rows and reuses recycled rows. Each getView
 * call runs three steps in a fixed order: findView loads the row's child views into shared fields,
 * initView fills them from the post and restores the praise checkbox, and setListener attaches the
 * checkbox listener. The fields hold only the views of the row bound most recently, so all three
 * steps must act on the same row within one getView call. Praise state is kept in the praiseds
 * array, indexed by position, and not in the views.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.atcircle.Post;

import java.util.List;

public class AtCircleListAdapter extends BaseAdapter{

    private List<Post> postList;
    private Context context;
    private CheckBox praiseCheck;
    private Resources resources;

    private ImageView headImage;
    private TextView levelText;
    private TextView matterText;
    private TextView nameText;
    private TextView locationText;
    private TextView contentText;
    private GridView imageGrid;
    private TextView typeText;
    private TextView timeText;
    private TextView praiseText;
    private TextView commentText;
    private ImageView shareImage;

    /**
     * One praise flag per post. The array is sized from the list at construction, indexed by
     * adapter position, and every flag starts false.
     */
    private boolean[] praiseds;

    public AtCircleListAdapter(Context context, List<Post> postList){
        this.context = context;
        this.postList = postList;
        resources = context.getResources();
        praiseds = new boolean[postList.size()];
    }

    @Override
    public int getCount() {
        return postList.size();
    }

    @Override
    public Object getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_atcirclelist, null);
        }

        // Must run before initView and setListener, because both act on the fields it sets.
        findView(convertView);

        Post post = postList.get(position);

        initView(post, position);

        setListener(convertView, position);

        return convertView;
    }

    private void setListener(final View convertView, final int position) {

        praiseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox is fetched again from the row this listener was made for, not read
                // from the shared field. By the time of a click, that field may point at another
                // row's checkbox.
                CheckBox checkBox = convertView.findViewById(R.id.praiseCheck_atCircleListItem);
                if(isChecked){
                    checkBox.setBackgroundResource(R.mipmap.ic_praise_pressed);
                }else {
                    checkBox.setBackgroundResource(R.mipmap.ic_praise_circle);
                }
                // The flag is stored under the position captured when the row was bound, so it
                // stays with its post when the row is later recycled for another position.
                praiseds[position] = isChecked;
            }
        });
    }

    private void initView(Post post, int position) {
        headImage.setImageResource(post.getImageId());
        //设置等级并显示物品标识
        levelText.setText(resources.getString(R.string.lv));
        levelText.append(String.valueOf(post.getLevel()));
        matterText.setVisibility(View.VISIBLE);
        nameText.setText(post.getName());
        locationText.setText(post.getLocation());
        contentText.setText(post.getContent());
        typeText.setText(post.getType());
        timeText.setText(post.getTime());
        praiseText.setText(String.valueOf(post.getPraise()));
        commentText.setText(String.valueOf(post.getComment()));

        // The checked state and background are taken from the stored flag so a recycled row shows
        // this post's praise state, not the previous post's. The old row's listener is dropped
        // first, so that it does not write this state into the previous post's flag.
        praiseCheck.setOnCheckedChangeListener(null);
        praiseCheck.setChecked(praiseds[position]);
        if(praiseds[position]) {
            praiseCheck.setBackgroundResource(R.mipmap.ic_praise_pressed);
        }else {
            praiseCheck.setBackgroundResource(R.mipmap.ic_praise_circle);
        }
    }

    private void findView(View convertView) {
        // Each child is fetched by id through ViewHolder.get on every bind, so after this call the
        // fields refer only to this row's views.
        headImage = ViewHolder.get(convertView, R.id.head_atCircleListItem);
        levelText = ViewHolder.get(convertView, R.id.level_atCircleListItem);
        matterText = ViewHolder.get(convertView, R.id.matter_atCircleListItem);
        nameText = ViewHolder.get(convertView, R.id.name_atCircleListItem);
        locationText = ViewHolder.get(convertView, R.id.location_atCircleListItem);
        contentText = ViewHolder.get(convertView, R.id.content_atCircleListItem);
        imageGrid = ViewHolder.get(convertView, R.id.image_atCircleListItem);
        typeText = ViewHolder.get(convertView, R.id.type_atCircleListItem);
        timeText = ViewHolder.get(convertView, R.id.time_atCircleListItem);
        praiseCheck = ViewHolder.get(convertView, R.id.praiseCheck_atCircleListItem);
        praiseText = ViewHolder.get(convertView, R.id.praise_atCircleListItem);
        commentText = ViewHolder.get(convertView, R.id.comment_atlListItem);
        shareImage = ViewHolder.get(convertView, R.id.share_atlListItem);
    }
}
