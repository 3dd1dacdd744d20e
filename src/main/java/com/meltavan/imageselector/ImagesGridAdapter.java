/*
 * Backs an image grid in which the user taps thumbnails to select up to maxNum images. getView
 * reuses row views through ViewHolder, resets each one to a placeholder and loads a scaled bitmap
 * off the main thread with ImageTask. The path stored as the ImageView's tag lets a late load
 * detect that its view was recycled. Selection is kept in selectedFlags, indexed by position and
 * used to redraw recycled rows, and also on each ImageItem, which getImageList hands back to the
 * activity. Each select or remove reports the running count to the SelectListener.
 */
package com.meltavan.imageselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

public class ImagesGridAdapter extends BaseAdapter{
    private Context context;
    private List<ImageItem> imageList;
    /**
     * One flag per list position, sized from the list at construction, so the list is assumed to
     * keep that length afterwards.
     */
    private boolean[] selectedFlags;
    /**
     * Decode size in pixels for both sides: a third of the screen width, for example 1080 / 3 =
     * 360.
     */
    private int width;
    /**
     * Running count of selections, compared with maxNum before each select.
     */
    private int selectedNum = 0;
    private SelectListener selectListener;
    private int maxNum;

    public ImagesGridAdapter(Context context, List<ImageItem> list,SelectListener listener,int num) {
        this.context = context;
        this.imageList = list;
        selectedFlags = new boolean[list.size()];
        width = ImageUtil.getScreenWidth(context) / 3;
        this.selectListener=listener;
        this.maxNum=num;
    }

    /**
     * 获得最终选择结果的列表
     * @return 返回图片列表，选中状态保存在每一项中
     */
    public List<ImageItem> getImageList() {
        return imageList;
    }

    /**
     * Receives the new selection count after every select or remove.
     */
    public interface SelectListener{
        public void selected(int selectedNum);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imagesgrid,null);
            holder.imageView = convertView.findViewById(R.id.image_imagesGridItem);
            holder.imageView2 = convertView.findViewById(R.id.image2_imagesGridItem);
            holder.checkBox = convertView.findViewById(R.id.selected_imagesGridItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem imageItem = imageList.get(position);
        initView(holder,imageItem,position);
        setListener(holder,imageItem,position);
        return convertView;
    }

    private void setListener(final ViewHolder holder, final ImageItem imageItem,final int position) {
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with maxNum 3 and three images already selected, a fourth tap only
                // shows the toast. With maxNum 0, the activity's default when no extra is given,
                // nothing can be selected.
                if(selectedNum<maxNum){
                    select(holder,imageItem,position);
                }else {
                    Toast.makeText(context,"已达到最大选择数",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay imageView2 is visible only while an item is selected, and tapping it
                // deselects that item.
                remove(holder,imageItem,position);
            }
        });
    }

    private void remove(ViewHolder holder, ImageItem imageItem, int position) {
        holder.imageView2.setVisibility(View.INVISIBLE);
        holder.checkBox.setChecked(false);
        imageItem.setSelected(false);
        selectedFlags[position] = false;
        selectedNum--;
        selectListener.selected(selectedNum);
    }

    private void select(ViewHolder holder,ImageItem imageItem,int position){
        holder.imageView2.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(true);
        imageItem.setSelected(true);
        selectedFlags[position] = true;
        selectedNum++;
        selectListener.selected(selectedNum);
    }

    private void initView(ViewHolder holder,ImageItem imageItem,int position){
        //设置placeHolder图片
        holder.imageView.setImageResource(R.drawable.default_image);
        //隐藏checkBox
        holder.checkBox.setVisibility(View.INVISIBLE);

        String imagePath = imageItem.getPath();
        // The tag records which path this view currently wants, and ImageTask compares it before
        // setting its bitmap.
        holder.imageView.setTag(imagePath);
        //执行异步线程加载图片
        new ImageTask(holder,imagePath).execute();

        //判断是否选中
        if(selectedFlags[position]){
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
        }else {
            holder.imageView2.setVisibility(View.INVISIBLE);
            holder.checkBox.setChecked(false);
        }
    }

    /** 异步加载图片 */
    private class ImageTask extends AsyncTask<Void, Void, Bitmap> {
        private String path;
        private ViewHolder holder;

        public ImageTask(ViewHolder holder,String path) {
            this.holder=holder;
            this.path=path;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Runs on a background thread. A null result leaves the placeholder in place.
            return ImageUtil.convertToBitmap(path, width, width);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            cancel(true);
            if (result != null) {
                // If the view was recycled for another position while decoding, its tag now holds
                // a different path and this bitmap is dropped.
                String tag = (String) holder.imageView.getTag();
                if(tag.equals(path)){
                    holder.imageView.setImageBitmap(result);
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private static class ViewHolder {
        private ImageView imageView;
        private ImageView imageView2;
        private CheckBox checkBox;
    }
}
