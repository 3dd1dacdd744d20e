/*
 * Image helpers. getScreenWidth reads the display width in pixels from resources. convertToBitmap
 * first decodes only the bounds, derives a power-of-two inSampleSize from them and the requested
 * size, then decodes again. Every failure path, including running out of memory, returns null.
 */
package com.meltavan.imageselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按指定大小缩小读取图片
     * 先只读取图片尺寸，再按比例计算inSampleSize（2的幂）解码，得到的图片约为指定大小
     *
     * @param path   图片路径
     * @param width  期望宽度
     * @param height 期望高度
     * @return 图片，路径为空、文件不存在或无法解码时为null
     */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        if (path == null || path.length() == 0 || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 只读取尺寸，不分配内存
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;
            // Bounds of zero or less mean the file could not be read as an image, so no second
            // decode is tried.
            if (outWidth <= 0 || outHeight <= 0) {
                return null;
            }

            // 缩小比例取宽、高比例中较大的一个，如 1000x1600 缩到 100x160 比例为10，取8
            float scale = 1f;
            // A zero or negative requested size leaves scale at 1, which gives a full-size decode.
            if (width > 0 && height > 0) {
                scale = Math.max((float) outWidth / width, (float) outHeight / height);
            }
            int sampleSize = 1;
            // Keeps the largest power of two not above scale: scale 3.5 gives 2, and scale 0.5
            // gives 1.
            while (sampleSize * 2 <= scale) {
                sampleSize *= 2;
            }

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }
}
