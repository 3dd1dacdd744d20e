/*
 * Binds a list of Notice entries to item_noticelist rows that show a title, a date and a picture.
 * The text is set directly. The picture is loaded by an ImageSetBitmapTask started on every bind,
 * which reads the notice's pic from a local copy or from the notice-2 folder of the aisinonotice
 * bucket. initHeadImage sizes the image and tags it with the pic name before the task starts. The
 * task checks that tag when it finishes, so a row recycled to another notice does not show a stale
 * image.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.atlife.R;
import com.meltavan.atlife.modle.notice.Notice;
import com.meltavan.imageselector.ImageUtil;

import java.util.List;

public class NoticListAdapter extends BaseAdapter {

    private Context context;
    List<Notice> noticeList;

    public NoticListAdapter(Context context, List<Notice> noticeList){
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noticelist, null);
        }

        ImageView headImage = ViewHolder.get(convertView, R.id.head_NoticeList);
        TextView contentText = ViewHolder.get(convertView, R.id.countent_NoticeList);
        TextView timeText = ViewHolder.get(convertView, R.id.time_NoticeList);

        Notice notice = noticeList.get(position);

        contentText.setText(notice.getNotice_title());
        timeText.setText(notice.getNotice_date());

        //设置图片
        String pic = notice.getNotice_pic();
        initHeadImage(headImage, pic);
        ImageSetBitmapTask task = new ImageSetBitmapTask(context, headImage);
        task.setDir("notice-2", pic);
        task.execute("aisinonotice");

        return convertView;
    }

    private void initHeadImage(ImageView headImage, String picPath){
        // The height is 40% of the screen width and the width fills the parent; for example, a
        // screen 1080 px wide gives a 432 px tall image.
        int height = (int)(ImageUtil.getScreenWidth(context)*0.4);

        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        headImage.setLayoutParams(params);
        headImage.setTag(picPath);
    }

}
