/*
 * Clips the canvas to a circle before the ImageView draws, so any image appears round.
 */
package com.dh.star.DefinedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: 只画出以控件中心为圆心、短边为直径的圆内的部分
 */
public class XCRoundImageView extends ImageView {

    private final Path clip = new Path();

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        clip.reset();
        // The path is rebuilt on each draw from the current size; a 200×100 view gets a circle of
        // radius 50 centred at (100, 50).
        clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring removes the clip, so drawing that follows this view's content is not cut.
        canvas.restore();
    }
}
