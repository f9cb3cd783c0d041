/*
 * Abstract base for the app's UI activities, tying fling gestures, the service start, the
 * disclaimer and the options menu together. Three-finger flings left or right step through four UI
 * activities in a fixed ring, and three fingers up opens the options menu. Each switch starts the
 * next activity with SWITCHING_EXTRA and finishes the current one, so the new onCreate skips
 * starting ArcturusService. onCreate sets the title from the concrete class and starts the service
 * only on a fresh, non-switching launch. A settings result of RESULT_RESTART raises a dialog wired
 * to RestartClickListener and DismissClickListener.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.ArcturusService;
import hk.calvonor.cecid.arcturus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends FlingGestureActivity {

    public static final String SWITCHING_EXTRA = "hk.calvonor.cecid.arcturus.ui.GestureActivity.IS_SWITCHING";
    private static final int REQUEST_CODE = 0;
    /**
     * Ring order used by both side flings. A class missing from the list gives indexOf -1, which
     * the right fling turns into index 0 and the left fling into the last index.
     */
    private static final List activityOrder = new ArrayList();
    private static final String TAG;
    /**
     * Title string resource per concrete class. onCreate unboxes the entry, so every subclass that
     * reaches onCreate needs one, or the null lookup throws NullPointerException.
     */
    private static final Map activityTitles;

    static {
        TAG = BaseActivity.class.getSimpleName();
        activityOrder.add(SimpleUIActivity.class);
        activityOrder.add(NormalUIActivity.class);
        activityOrder.add(ArcturusUIActivity.class);
        activityOrder.add(AdUIActivity.class);
        activityTitles = new HashMap();
        activityTitles.put(NormalUIActivity.class, R.string.app_title_normal);
        activityTitles.put(SimpleUIActivity.class, R.string.app_title_simple);
        activityTitles.put(ArcturusUIActivity.class, R.string.app_title_advanced);
        activityTitles.put(AdUIActivity.class, R.string.app_title_adv);
    }

    protected void showToast(String text)
    {
    	Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
    	toast.show();
    }
    
    @Override
    protected boolean onFlingDown(int fingers)
    {
    	return false;
    }
    
    @Override
    protected boolean onFlingUp(int fingers)
    {
    	// Only a three-finger fling counts. Other finger counts return false to report the fling
    	// as unhandled.
    	if(fingers == 3)
    		openOptionsMenu();
    	else
    		return false;
    	
    	return true;
    }
    
    protected void showDisclaimer()
    {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	// The flag defaults to false, so the dialog shows on every creation until the preference
    	// is stored as true.
    	boolean hasAccepted = prefs.getBoolean("DisclaimerAccepted", false);
    	if(!hasAccepted)
    	{
	    	DisclaimerDialogFragment dialog=DisclaimerDialogFragment.newInstance("Disclaimer");
	    	dialog.show(getFragmentManager(), "dialog");
    	}
	    	
    }
    
    @Override
    protected boolean onFlingLeft(int fingers)
    {
    	if(fingers == 3)
        {
        	// Step back to the previous UI, wrapping around to the last one
        	int i = activityOrder.indexOf(this.getClass());
        	// Java's % keeps the sign of the dividend, so stepping back from index 0 gives -1 % 4
        	// = -1. The check below turns that into 3, the last entry.
        	i--;
        	i %= activityOrder.size();
        	if(i < 0)
        		i = activityOrder.size()-1;
            Class nextClass = (Class)activityOrder.get(i);
            Intent intent = new Intent(BaseActivity.this, nextClass);
            // Marks the launch as a switch so the next activity's onCreate does not start the
            // service again.
            intent.putExtra(SWITCHING_EXTRA, true);
            startActivity(intent);
            finish();
            return true;
        }
    	return false;
    }
    
    public void noOp()
    {
    	
    }

    @Override
    protected boolean onFlingRight(int fingers)
    {
        if(fingers == 3)
        {
        	int i = activityOrder.indexOf(this.getClass());
        	i++;
        	// Wraps forward, e.g. from index 3, 4 % 4 = 0 gives the first entry.
        	i %= activityOrder.size();
            Class nextClass = (Class)activityOrder.get(i);
            Intent intent = new Intent(BaseActivity.this, nextClass);
            intent.putExtra(SWITCHING_EXTRA, true);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    public void closeActivity() {
    	finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, String.format("onActivityResult: %d, %d", new Object[] {
            Integer.valueOf(requestCode), Integer.valueOf(resultCode)
        }));
        // Only the settings request (REQUEST_CODE) returning RESULT_RESTART prompts. OK restarts
        // through RestartClickListener, and Cancel just dismisses.
        if(requestCode == REQUEST_CODE && resultCode == hk.calvonor.cecid.arcturus.ui.setting.SettingActivity.RESULT_RESTART)
            (new android.app.AlertDialog.Builder(this)).setTitle(R.string.dialog_title_restart).setMessage(R.string.dialog_message_restart_for_pref).setPositiveButton(android.R.string.ok, new RestartClickListener(this)).setNegativeButton(android.R.string.cancel, new DismissClickListener(this)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(((Integer)activityTitles.get(getClass())).intValue());
        // A saved state means the activity is being recreated, so the service step is skipped then
        // too.
        if(savedInstanceState == null)
        {
            Intent intent = getIntent();
            boolean isSwitching = intent.getBooleanExtra(SWITCHING_EXTRA, false);
            if(!isSwitching)
            {
                Intent service = new Intent(this, ArcturusService.class);
                // startService returns null when the service can't be found. The user is told and
                // the activity closes.
                if(startService(service) == null)
                {
                    showToast(getString(R.string.toast_error_cannot_start_service));
                    finish();
                }
            }
        }
        // Runs even after the finish above, since finish does not end onCreate.
        showDisclaimer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.uimenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Started for a result under REQUEST_CODE so onActivityResult can recognise the settings
        // reply.
        if(item.getItemId() == R.id.setting)
            startActivityForResult(new Intent(this, hk.calvonor.cecid.arcturus.ui.setting.SettingActivity.class), REQUEST_CODE);
        else if(item.getItemId() == R.id.finetune)
        {
            Intent intent = new Intent(this, hk.calvonor.cecid.arcturus.ui.setting.FineTuneActivity.class);
            startActivity(intent);
        }
        else if(item.getItemId() == R.id.help)
        {
            Intent intent = new Intent(this, hk.calvonor.cecid.arcturus.ui.HelpActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


}
