/*
 * A full-screen surface shows a keypad background, outlines the key under the finger in red, and
 * speaks a key's label and vibrates when the finger moves onto another key. Touches go first to a
 * GestureDetector and reach the key logic only when the detector does not consume them. When
 * accessibility is on, hover events from touch exploration are converted into touch events.
 * KeypadLayout maps raw screen coordinates to key rectangles, labels and codes. The background
 * bitmap is built in surfaceCreated and recycled in surfaceDestroyed.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityEventSource;
import android.view.accessibility.AccessibilityManager;

import hk.calvonor.cecid.arcturus.R;

/**
 * TouchSurfaceView draws the keypad background, highlights the
 * touched region of the grid and speaks the text of a newly
 * entered region.
 * 
 *
 */
public class TouchSurfaceView extends SurfaceView
                                            implements SurfaceHolder.Callback, AccessibilityEventSource
{
    private static final String TAG="ArcturusSurfaceView";

    private KeypadLayout touchRegions;
    private Bitmap backgroundBitmap;
    /**
     * Used only to hold the surface width and height: screen width, and screen height minus the
     * top offset.
     */
    private final Options bitmapOptions=new Options();
    private final Paint highlightPaint=PaintFactory.createPaint(Paint.Style.STROKE, Color.RED);
    private Vibrator vibrator;
    /**
     * Starts empty. Each ACTION_DOWN sets it to the touched key's label, so moving within that key
     * stays silent.
     */
    private String lastSpokenText="";
    private int topOffset;
    
    private GestureDetector gestureDetector;
    
    private AccessibilityManager accessibilityManager;
    
    public TouchSurfaceView(Context context, DisplayMetrics displayMetrics, int offset)
    {
        super(context);
        
        bitmapOptions.outWidth = displayMetrics.widthPixels;
        bitmapOptions.outHeight = displayMetrics.heightPixels - offset;
    	
    	topOffset=offset;

    	// The layout is built from the same size and offset, so it can be queried with raw screen
    	// coordinates.
    	touchRegions= KeypadLayout.getInstance(bitmapOptions.outWidth, bitmapOptions.outHeight, topOffset);

        vibrator=(Vibrator)context.getSystemService(Service.VIBRATOR_SERVICE);
        getHolder().addCallback(this);
        gestureDetector=new GestureDetector(getContext(), new GestureListener(bitmapOptions.outWidth, bitmapOptions.outHeight, topOffset));
        gestureDetector.setIsLongpressEnabled(true);
        
        accessibilityManager=(AccessibilityManager)context.getSystemService(Service.ACCESSIBILITY_SERVICE);
    }

    /**
     * Touches at or above the top offset are ignored. The full background is redrawn first so the
     * previous red outline disappears. lockCanvas returns null while the surface is not ready, and
     * then nothing is drawn.
     */
    private void drawHighlight(float x, float y)
    {
    	if(y > topOffset)
    	{
            final Canvas canvas=getHolder().lockCanvas();

            if (canvas!=null)
            {
                canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), new Rect(0, 0, bitmapOptions.outWidth, bitmapOptions.outHeight), null);
                canvas.drawRect(touchRegions.getKeyRect(x, y), highlightPaint);
                getHolder().unlockCanvasAndPost(canvas);
                Log.d(TAG, TAG+" Touch Coordinate "+x+" : "+y);
            }
    	}

    }

    /**
     * This view raises no accessibility events of its own, and the send methods below do nothing.
     * Spoken feedback goes through the speech manager held by UIState instead.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
    {
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public void onHoverChanged(boolean hovering)
    {
        super.onHoverChanged(hovering);
    }
    
    @SuppressLint("NewApi")
    @Override
    public boolean onHoverEvent(MotionEvent event)
    {
        // With accessibility enabled, hover events from touch exploration are routed into
        // onTouchEvent.
        if(accessibilityManager.isEnabled())
        {
            return onTouchEvent(event);
        }
        
        return super.onHoverEvent(event);
    }
    
    /**
     * Key code and wall-clock time of the last ACTION_DOWN, each -1 until the first one.
     */
    int touchDownKey=-1;

	long touchDownTime=-1;
	
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Log.d(TAG, TAG+"HELL "+event.toString());
    	
        int action;

        // Hover events from touch exploration are handled as touch events
        if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER)
        {
            action=MotionEvent.ACTION_DOWN;
            // The new event carries raw screen coordinates, and its down time equals its event
            // time.
            event=MotionEvent.obtain(event.getEventTime(), event.getEventTime(), action, event.getRawX(), event.getRawY(), event.getMetaState());
        }
        else if(event.getAction() == MotionEvent.ACTION_HOVER_EXIT)
        {
            action=MotionEvent.ACTION_UP;
            event=MotionEvent.obtain(event.getEventTime(), event.getEventTime(), action, event.getRawX(), event.getRawY(), event.getMetaState());
        }
        else if(event.getAction() == MotionEvent.ACTION_HOVER_MOVE)
        {
            action=MotionEvent.ACTION_MOVE;
            event=MotionEvent.obtain(event.getEventTime(), event.getEventTime(), action, event.getRawX(), event.getRawY(), event.getMetaState());
        }
        
        if (!gestureDetector.onTouchEvent(event))
        {
            // Raw coordinates are used because KeypadLayout is built with the top offset included.
            final float x=event.getRawX(), y=event.getRawY();

            drawHighlight(x, y);
            final String spokenText=touchRegions.getKeyLabel(x, y);
            final int keyValue=touchRegions.getKeyCode(spokenText);
            Log.d(TAG, TAG+" Spoken String: "+spokenText+" KeyValue: "+keyValue);
            Log.d(TAG, TAG+" EventTyep: "+event.getAction());

            switch (event.getAction())
            {
	            case MotionEvent.ACTION_DOWN:
	            	touchDownTime=System.currentTimeMillis();
	            	touchDownKey=keyValue;
	                lastSpokenText=spokenText;
	            break;
	            case MotionEvent.ACTION_MOVE:
	            	Log.d(TAG, TAG+"Move X: "+event.getRawX()+" Y: "+event.getRawY());
	                // Speech and vibration fire only when the label differs, ignoring case.
	                // QUEUE_FLUSH cuts off any label still being spoken.
	                if (!spokenText.equalsIgnoreCase(lastSpokenText))
	                {
	                    lastSpokenText=spokenText;

	                    if(spokenText!=null && UIState.getInstance().getTextToSpeechManager()!=null)
	                    {
	                        UIState.getInstance().getTextToSpeechManager().speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
	                    }
	                    
	                    vibrator.vibrate(50);
	                }

	            break;
            }
        }

        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void sendAccessibilityEvent(int eventType)
    {
    	
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event)
    {
    	
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getContext());

        // Inverse colours default to on, matching NormalUIActivity.
        if (preferences.getBoolean(getContext().getString(R.string.pref_inverse_color_key), true))
        {
            Drawable drawable=getResources().getDrawable(R.drawable.defaultbackgroundx);
            // For each colour channel the result is 255 - value + 1 with alpha 255, clamped to 0
            // to 255, while alpha is kept. Black (0) becomes 255, and white (255) becomes 1.
            drawable.setColorFilter(new ColorMatrixColorFilter(
            		new float[]{    -1,     0,     0,     1,     1,
                                            0, 	   -1,     0,     1,     1,
                                            0,     0,    -1,     1,     1,
                                            0,     0,     0,     1,     0}));

            Bitmap.Config config;

            // A drawable with transparency needs ARGB_8888. An opaque one fits in RGB_565 at half
            // the memory.
            if (drawable.getOpacity() != PixelFormat.OPAQUE)
            {
                config=Bitmap.Config.ARGB_8888;
            }
            else
            {
                config=Bitmap.Config.RGB_565;
            }

            // Create a new empty bitmap and copy the inverted drawable onto it
            backgroundBitmap=Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
            final Canvas canvas=new Canvas(backgroundBitmap);                    
            // The bitmap has the drawable's intrinsic size. It is stretched to the surface size
            // only when drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        else
        {
            backgroundBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.defaultbackgroundx, null);
        }

        // Draw the whole background on the screen
        final Canvas canvas=getHolder().lockCanvas();
        // A null source rectangle draws the entire bitmap scaled into the surface area.
        canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, bitmapOptions.outWidth, bitmapOptions.outHeight), null);
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Frees the pixel memory. surfaceCreated builds a new bitmap if the surface comes back.
        backgroundBitmap.recycle();
    }
}
