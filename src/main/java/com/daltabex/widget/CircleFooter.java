/*
 * Draws a loading indicator of six filled dots spaced evenly on a small circle, which turns a
 * little further each time draw is called. The fixed 30 dp footer height sets both the circle
 * radius and the dot size. The caller calls draw once per frame with the bounds to fill, and a
 * colour set through setColor applies from the next draw on.
 */
package com.daltabex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

public class CircleFooter implements Footable {

    private float piValue = (float)Math.PI;
    private int dotCount = 6;
    private Paint paint;
    private int rotation;
    private int height;
    private int color;

    public CircleFooter(Context context) {
        rotation = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        color = Color.WHITE;
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setColor(int color){
        this.color = color;
    }

    @Override
    public boolean draw(Canvas canvas, int x, int y,
                        int width, int height) {
        // The width and height arguments act as right and bottom edges here, so these two values
        // are the drawable area's size.
        int widthI = width - x;
        int heightI = height - y;
        // A quarter of the footer height, e.g. a 30 px footer gives a circle radius of 7.
        int radius = this.height / 4;

        canvas.save();

        canvas.clipRect(x + 5, y + 1,
                width + 5, height - 1);

        paint.setColor(color);

        // dots on a circle, shifted by 5 degrees per drawn frame
        for (int i = 0; i < dotCount; i++) {
            int r = 5;
            int c = 360 / dotCount;
            // Angle in radians for dot i: with six dots c is 60, so at rotation 3 dot 1 sits at
            // -(60 - 15) = -45 degrees.
            float cL =  -(c * i - r * rotation) * piValue / 180;
            float cx = (float) ((x + widthI / 2 + radius * Math.cos(cL)));
            // Centres vertically on the larger of the footer height and the area height.
            float cy = (float) (Math.max(this.height, heightI) / 2
                    + y + radius * Math.sin(cL));
            canvas.drawCircle(cx, cy, this.height / 15, paint);

        }

        // Advances one step so the next call draws every dot 5 degrees further on.
        rotation++;

        canvas.restore();
        return true;
    }
}
