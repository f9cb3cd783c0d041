package hk.calvonor.cecid.arcturus.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * <p>
 * A button with a "lift to activate" mode for touch exploration: while the mode
 * is on and touch exploration is enabled, lifting the finger inside the button
 * performs the click, and an accessibility click action is answered with a
 * click accessibility event.
 */
@TargetApi(16)
public class LiftToActivateButton extends Button {
	/**
	 * Stays null in edit mode; set from the system service otherwise.
	 */
	private AccessibilityManager accessibilityManager;
	/**
	 * Clickable state saved at hover enter and restored at hover exit.
	 */
	private boolean wasClickable;
	private OnLongClickListener longClickListener;
	/**
	 * Content area inside the padding, in view coordinates, recomputed on each size change. It is
	 * empty until the first size change.
	 */
	private Rect touchBounds = new Rect();

	private boolean liftToActivate = true;

	public LiftToActivateButton(Context context) {
		super(context);

		initAccessibilityManager(context);
	}

	public LiftToActivateButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAccessibilityManager(context);
	}

	public LiftToActivateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAccessibilityManager(context);
	}

	private void initAccessibilityManager(Context context) {

		if (isInEditMode())
			return;

		accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
	}

	private void sendLiftAccessibilityClick() {
		// announce a click to accessibility services,
		// marking the view pressed only while the event is sent

		if (!isPressed()) {
			// Runs only when not already pressed, so a press state set elsewhere is left as it
			// was.
			setPressed(true);
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
			setPressed(false);
		}
	}

	public boolean getLiftToActivate() {

		return liftToActivate;
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {

		boolean handled = false;

		if (liftToActivate) {

			// hover events are triggered only when touch exploration is enabled

			if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {

				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_HOVER_ENTER:
					// Clicking is disabled while the finger is over the button. The earlier state
					// is restored on exit.
					wasClickable = isClickable();
					setClickable(false);
					break;
				case MotionEvent.ACTION_HOVER_EXIT:
					// Leaving from inside the padded area counts as a lift and clicks. Leaving
					// from outside only restores clickability. Coordinates are truncated to int.
					if (touchBounds.contains((int) event.getX(), (int) event.getY())) {
						handled = performClick();
					}
					setClickable(wasClickable);
					break;
				}
			}
		}

		// Anything not consumed by a lift click, including enter, goes to default hover handling.
		if (!handled) {
			handled = super.onHoverEvent(event);
		}

		return handled;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		// Padding is excluded: width 200 with 10 padding on each side gives left 10 and right 190.
		touchBounds.left = getPaddingLeft();
		touchBounds.right = w - getPaddingRight();
		touchBounds.top = getPaddingTop();
		touchBounds.bottom = h - getPaddingBottom();
	}

	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {

		boolean handled = false;

		// In lift mode an accessibility click only announces a click event and does not call
		// performClick.
		if (liftToActivate && (action == AccessibilityNodeInfo.ACTION_CLICK)) {
			sendLiftAccessibilityClick();
			handled = true;
		} else {
			handled = super.performAccessibilityAction(action, arguments);
		}

		return handled;
	}

	@Override
	public boolean performLongClick() {

		// if a long click listener was registered, invoke it
		// otherwise display a context menu

		boolean handled = false;

		if (longClickListener != null) {
			handled = longClickListener.onLongClick(this);
		}

		if (handled) {
			// Haptic feedback only when the listener consumed the long click.
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		} else {
			handled = showContextMenu();
		}

		return handled;
	}

	public void setLiftToActivate(boolean liftToActivate) {

		this.liftToActivate = liftToActivate;
	}

	/**
	 * Kept locally as well because performLongClick calls it directly.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener longClickListener) {

		super.setOnLongClickListener(longClickListener);

		this.longClickListener = longClickListener;
	}
}
