/*
 * Draws a two-column sensor display: compass on the left, gyroscope on the right, each with a
 * label, its degree value and an arrow rotated by that degree, plus error and degree values across
 * the top. Setters only store values, and onDraw reads them. Each onDraw posts this view to the
 * handler, and run invalidates it, so drawing repeats and picks up the latest stored values. The
 * text and arrows turn red for one second after resetTimer.
 */
package hk.calvonor.cecid.arcturus.sensor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class SensorView extends View implements Runnable {
	private Paint paint = new Paint();
	/**
	 * Arrow shape centred on the origin: the tip is at (0,-30), so it points up before rotation,
	 * and it has a notched tail with wings at (±10,40).
	 */
	private Path arrowPath = new Path();
	private int viewWidth;
	private int viewHeight;

	/**
	 * -1 means no reading yet; that arrow is then left unrotated.
	 */
	private int compassDegree = -1;
	private int gyroDegree = -1;
	private float errorValue;
	private float degree;
	private DecimalFormat format = new DecimalFormat("'+'000;'-'000");
	private final String compassLabel = "Compass";
	private final String gyroLabel = "Gyroscope";

	/**
	 * Starting at -1 makes the elapsed time huge, so drawing stays black until resetTimer is first
	 * called.
	 */
	private long lastTouchTime = -1;
	private Handler handler = new Handler();

	private static final String TAG = "SensorViewer";

	public SensorView(Context context, AttributeSet attr) {
		super(context, attr);
		arrowPath.moveTo(0, -30);
		arrowPath.lineTo(-10, 40);
		arrowPath.lineTo(0, 30);
		arrowPath.lineTo(10, 40);
		arrowPath.close();
	}

	public void resetTimer() {
		lastTouchTime = System.currentTimeMillis();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		paint.setAntiAlias(true);
		// Red for one second after the last resetTimer, black after that.
		if (System.currentTimeMillis() - lastTouchTime < 1000) {
			paint.setColor(Color.RED);
		} else {
			paint.setColor(Color.BLACK);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(30);

		// Positions are integer fractions of the view size, e.g. an 800 by 600 view puts this
		// label at (100, 200); both sizes stay 0 until onSizeChanged runs.
		canvas.drawText(compassLabel, viewWidth / 8, viewHeight / 3, paint);
		canvas.drawText(String.valueOf(compassDegree), viewWidth / 4,
				viewHeight / 4 * 3, paint);

		canvas.drawText(gyroLabel, viewWidth / 8 * 5, viewHeight / 3, paint);
		canvas.drawText(String.valueOf(gyroDegree), viewWidth / 4 * 3,
				viewHeight / 4 * 3, paint);

		canvas.drawText(String.valueOf(errorValue), viewWidth / 8,
				viewHeight / 7, paint);
		canvas.drawText(String.valueOf(degree), viewWidth / 8 * 5,
				viewHeight / 7, paint);

		// save and restore keep the compass translation and rotation from carrying over to the
		// gyroscope arrow.
		canvas.save();
		canvas.translate(viewWidth / 4, viewHeight / 2);
		if (compassDegree != -1) {
			canvas.rotate(-compassDegree);
		}
		canvas.drawPath(arrowPath, this.paint);
		canvas.restore();

		// This translation starts from the restored origin, so it places the gyroscope arrow at
		// (3/4 width, 1/2 height).
		canvas.translate(viewWidth / 4 * 3, viewHeight / 2);
		if (gyroDegree != -1) {
			canvas.rotate(-gyroDegree);
		}
		canvas.drawPath(arrowPath, this.paint);

		// Schedules run, which invalidates the view and leads to the next onDraw.
		handler.postAtTime(this, 10);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}

	@Override
	public void run() {
		invalidate();
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public void setErrorValue(float error) {
		this.errorValue = error;
	}

	public void setGyroDegree(int gyroDegree) {
		this.gyroDegree = gyroDegree;
	}

	public void setCompassDegree(int compassDegree) {
		this.compassDegree = compassDegree;
	}

}
