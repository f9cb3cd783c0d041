/*
 * Watches every touch event that reaches the activity and turns one quick swipe per gesture into a
 * call to one of four direction hooks. Subclasses implement those hooks and receive the number of
 * fingers in use. onCreate reads the screen density and onResume reads the system fling speed
 * limits, so both must run before detection is reliable. A VelocityTracker lives from the first
 * event of a gesture until ACTION_UP. If a hook returns true, the event is not passed on to the
 * window.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

/**
 * This abstract class provides custom hooks for handling fling
 * gestures and a general framework for them. However, the hooks
 * are called after the inclusion of certain criteria.
 *
 */

@TargetApi(14)
public abstract class FlingGestureActivity extends Activity
{
    private static final String logTag=FlingGestureActivity.class.getSimpleName();

    private AccessibilityManager accessibilityManager;

    private VelocityTracker velocityTracker;
    /**
     * Both limits stay 0 until the first onResume.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Start position of pointer 0. ACTION_DOWN sets it, and each ACTION_POINTER_DOWN or
     * ACTION_POINTER_UP moves it to pointer 0's current position.
     */
    private float touchDownX;
    private float touchDownY;
    private float xDpi;
    private float yDpi;
    /**
     * Set after the first detected fling and cleared on ACTION_DOWN, so each gesture fires at most
     * one hook.
     */
    private boolean flingHandled;
    private int pointerCount=0;

    /**
     * When touch exploration is on, a one-finger fling is reported to the hooks as a two-finger
     * fling. Other counts pass through unchanged.
     */
    private void enterExplorationMode()
    {
        if(accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled())
        {
            if(pointerCount==1)
            	pointerCount=2;
        }
    }

    protected abstract boolean onFlingUp(int pointerCount);

    protected abstract boolean onFlingDown(int pointerCount);

    protected abstract boolean onFlingLeft(int pointerCount);

    protected abstract boolean onFlingRight(int pointerCount);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Obtained lazily because ACTION_UP recycles the tracker and sets it to null.
        if(velocityTracker==null)
        {
            velocityTracker=VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        boolean dispatched=false;

        switch (ev.getAction()& MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                pointerCount=ev.getPointerCount();
                touchDownX=ev.getX(0);
                touchDownY=ev.getY(0);
                flingHandled=false;
                Log.d(logTag, "Action down: "+pointerCount);
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                if (!flingHandled)
                {
                    final int pointerId=ev.getPointerId(0);

                    // Units of 1000 give velocities in pixels per second, each capped at
                    // maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final float yVelocity=velocityTracker.getYVelocity(pointerId);
                    final float xVelocity=velocityTracker.getXVelocity(pointerId);

                    boolean xOkay=Math.abs(xVelocity) > minFlingVelocity;
                    boolean yOkay=Math.abs(yVelocity) > minFlingVelocity;
                    // An axis counts as a fling only when its speed beats the system minimum and
                    // the finger has moved more than one inch (dpi pixels). For example, with xdpi
                    // 320, moving 400 px at 1500 px/s against a minimum of 150 qualifies.
                    boolean xFling=xOkay && Math.abs(ev.getX(0)-touchDownX) > xDpi;
                    boolean yFling=yOkay && Math.abs(ev.getY(0)-touchDownY) > yDpi;

                    // When both axes qualify, only the faster axis is kept. Velocities of (800,
                    // -1200) give an upward fling.
                    if (xFling & yFling)
                    {
                        if (Math.abs(yVelocity) > Math.abs(xVelocity))
                        {
                            xFling=false;
                        }
                        else
                        {
                            yFling=false;
                        }
                    }
    
                    if (xFling)
                    {
                        enterExplorationMode();
                        // Screen x grows rightward and y downward, so a negative velocity means
                        // left or up.
                        dispatched=xVelocity < 0 ? onFlingLeft(pointerCount) : onFlingRight(pointerCount);
                        flingHandled=true;
                    }
                    else if (yFling)
                    {
                        enterExplorationMode();
                        dispatched=yVelocity < 0 ? onFlingUp(pointerCount) : onFlingDown(pointerCount);
                        flingHandled=true;
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            {
                Log.d(logTag, "Action up: "+ev.getPointerCount());
                // The tracker is released here and obtained again on the next event.
                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker=null;
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN:
            {
                // A new finger restarts the displacement measurement from pointer 0.
                pointerCount=ev.getPointerCount();
                touchDownX=ev.getX(0);
                touchDownY=ev.getY(0);
                Log.d(logTag, "Action pointer down: "+pointerCount);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            {
                // During ACTION_POINTER_UP, getPointerCount still includes the lifting finger, so
                // the loop below visits it and skips it by index.
                pointerCount=ev.getPointerCount();
                touchDownX=ev.getX(0);
                touchDownY=ev.getY(0);
                Log.d(logTag, "Action pointer up: "+pointerCount);

                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int removedPointer=ev.getActionIndex();
                final int removedId=ev.getPointerId(removedPointer);

                final float removedXVelocity=velocityTracker.getXVelocity(removedId);
                final float removedYVelocity=velocityTracker.getYVelocity(removedId);

                boolean converging=false;

                for(int i=0;i < pointerCount;++i)
                {
                    if (i!=removedPointer)
                    {
                        final int otherId=ev.getPointerId(i);
                        final float xVelocity=velocityTracker.getXVelocity(otherId);
                        final float yVelocity=velocityTracker.getYVelocity(otherId);
                        // A negative dot product means the lifted finger and another finger were
                        // moving in opposite directions. For example, (100, 0) against (-50, 0)
                        // gives -5000, so the tracker's history is cleared.
                        final float dotProduct=removedXVelocity*xVelocity+removedYVelocity*yVelocity;

                        if (dotProduct < 0)
                        {
                            converging=true;
                            break;
                        }
                    }
                }

                if (converging)
                {
                    velocityTracker.clear();
                }

                break;
            }
        }
        
        // True only when a fling hook consumed the event. Otherwise normal dispatch continues.
        return dispatched ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        accessibilityManager=(AccessibilityManager)getSystemService(Service.ACCESSIBILITY_SERVICE);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        xDpi=displayMetrics.xdpi;
        yDpi=displayMetrics.ydpi;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        final ViewConfiguration configuration=ViewConfiguration.get(this);
        minFlingVelocity=configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity=configuration.getScaledMaximumFlingVelocity();
    }
}
