package hk.calvonor.cecid.arcturus.ui;

import android.graphics.Paint;

/**
 * PaintFactory creates the paint used to highlight the touched
 * region on {@link TouchSurfaceView}.
 *
 */
public class PaintFactory
{
    /**
     * The stroke width of 5 pixels takes effect only for stroke styles.
     */
    public static Paint createPaint(Paint.Style style, int color)
    {
        final Paint paint=new Paint();
        paint.setStyle(style);
        paint.setColor(color);
        paint.setStrokeWidth(5);
        return paint;
    }
}
