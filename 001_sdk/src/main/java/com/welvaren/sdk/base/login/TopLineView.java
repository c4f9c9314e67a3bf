/*
 * Draws a rounded rectangle that fills the whole view in the paint's colour. setRadius and
 * setColor store their value and call invalidate, so onDraw repaints with it.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A thin rounded bar in one colour along the panel's top edge. */
public class TopLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner radius in pixels, used for both x and y. It is 0 until set, which gives square
     * corners.
     */
    private int radius;

    public TopLineView(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
