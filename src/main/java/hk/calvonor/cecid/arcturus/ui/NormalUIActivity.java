/*
 * Shows the keypad layout and wires its direct LiftToActivateImageButton children to this
 * activity. A click or long click becomes a broadcast carrying a key code and a key mode (0 for a
 * press, 3 for a long press). Colours and the lift-to-activate behaviour come from shared
 * preferences. Events are received only between onResume and onPause, from AlertManager and
 * PlaceMapper, and are handed to StatusTextUpdater on the UI thread.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.events.EventListener;
import hk.calvonor.cecid.arcturus.location.PlaceMapper;

/**
 * NormalUIActivity shows an on-screen keypad. Presses and long presses on
 * its buttons are broadcast as key presses with a key mode.
 * 
 */


public class NormalUIActivity extends BaseUIActivity
                             implements View.OnClickListener, View.OnLongClickListener,
                                        EventListener
{
    private static final String logTag = NormalUIActivity.class.getSimpleName();

    TextView messageView;

    /**
     * Sends action "KeyPressedBrocast" with extras "keyPressed" (the code) and "keyMode" (the
     * mode).
     */
    protected void broadcastKeyPress(int keyCode, int action){
        sendBroadcast(new Intent("KeyPressedBrocast").putExtra("keyPressed", keyCode).putExtra("keyMode", action));
    }

    /**
     * Must run after setContentView, because it looks up the message field and the buttons in the
     * given layout.
     */
    protected void initLayout(ViewGroup layout)
    {
        messageView = (TextView)layout.findViewById(R.id.message_field);

        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
        // Inverse colours default to on: black background, white text and white-tinted buttons.
        final boolean inverseColor=preferences.getBoolean(getString(R.string.pref_inverse_color_key), true);

        if (inverseColor)
        {
            layout.setBackgroundColor(0xFF000000);
            messageView.setTextColor(0xFFFFFFFF);
        }
        else
        {
            layout.setBackgroundColor(0xFFFFFFFF);
            messageView.setTextColor(0xFF000000);
        }

        final boolean liftToActivate=preferences.getBoolean(getString(R.string.pref_touch_input_key), true);

        // Only direct children are scanned, so buttons nested in inner groups get no listeners.
        for (int i=0;i<layout.getChildCount();i++)
        {
            View view=layout.getChildAt(i);

            if (view instanceof LiftToActivateImageButton)
            {
                LiftToActivateImageButton button=(LiftToActivateImageButton)view;

                button.setOnClickListener(this);
                button.setOnLongClickListener(this);
                button.setLiftToActivate(liftToActivate);

                if(inverseColor)
                {
                    // SRC_ATOP paints white over the drawable's non-transparent pixels. mutate()
                    // gives each button its own drawable state, so the tint does not spread to
                    // other users of the same resource.
                    final ColorFilter filter = new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
                    button.getBackground().mutate().setColorFilter(filter);
                    button.getDrawable().mutate().setColorFilter(filter);
                }
            }
        }
    }

    @Override
    public void onEvent(final Event event)
    {
        // runOnUiThread runs the updater at once when already on the UI thread, and otherwise
        // posts it there.
        runOnUiThread(new StatusTextUpdater(this, event));
    }

    @Override
    public void onClick(View view)
    {
        Log.d(logTag, "Pressed "+view.getContentDescription());

        // Key codes and modes are the ones the key press receiver expects
        switch (view.getId())
        {
            case R.id.button_up:
                broadcastKeyPress(20, 0);
                break;
            case R.id.button_repeat:
                broadcastKeyPress(33, 0);
                break;
            case R.id.button_stop:
                broadcastKeyPress(36, 0);
                break;
            case R.id.button_center:
                broadcastKeyPress(24, 0);
                break;
            case R.id.button_down:
                broadcastKeyPress(21, 0);
                break;
            case R.id.button_detail:
                broadcastKeyPress(32, 0);
                break;
            case R.id.button_left:
                broadcastKeyPress(22, 0);
                break;
            case R.id.button_right:
                broadcastKeyPress(23, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simpleui);
        initLayout((ViewGroup)findViewById(R.id.layout_simpleui));
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Stays false for unknown view ids, which tells the framework the long click was not
        // consumed.
        boolean handled=false;

        Log.d(logTag, "Long pressed "+view.getContentDescription());

        switch (view.getId())
        {
            case R.id.button_up:
                broadcastKeyPress(20, 3);
                handled=true;
                break;
            case R.id.button_repeat:
                handled=true;
                broadcastKeyPress(33, 3);
                break;
            case R.id.button_stop:
                handled=true;
                // A long press on stop sends code 19 rather than the 36 a short press sends.
                broadcastKeyPress(19, 3);
                break;
            case R.id.button_center:
                handled=true;
                broadcastKeyPress(24, 3);
                break;
            case R.id.button_down:
                handled=true;
                broadcastKeyPress(21, 3);
                break;
            case R.id.button_detail:
                handled=true;
                // A long press on detail sends code 17 rather than the 32 a short press sends.
                broadcastKeyPress(17, 3);
                break;
            case R.id.button_left:
                handled=true;
                broadcastKeyPress(22, 3);
                break;
            case R.id.button_right:
                handled=true;
                broadcastKeyPress(23, 3);
                break;
        }

        return handled;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Unregistering here and registering in onResume limits status updates to the time the
        // activity is in the foreground.
        AlertManager.getInstance().removeListener(this);
        PlaceMapper.getInstance().removeListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AlertManager.getInstance().addListener(this);
        PlaceMapper.getInstance().addListener(this);
    }
}
