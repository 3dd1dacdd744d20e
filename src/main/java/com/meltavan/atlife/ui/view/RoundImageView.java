/*
 * ImageView that draws its content through a circular clip centred in the view. The Path is kept
 * as a field and reset on each draw, so onDraw allocates nothing.
 */
package com.meltavan.atlife.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片控件，图片按控件中心的圆形裁剪显示
 */
public class RoundImageView extends ImageView {

    private Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero-sized view skips the clip and draws normally, which avoids building a zero-radius
        // path.
        if (width > 0 && height > 0) {
            // 以控件中心为圆心、短边的一半为半径裁剪画布
            clipPath.reset();
            // For a 200x120 view the circle is centred at (100, 60) with radius 60, so the parts
            // beyond the short side are cut off.
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            // save and restore bracket the clip so it does not carry over to anything drawn after
            // the image.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
