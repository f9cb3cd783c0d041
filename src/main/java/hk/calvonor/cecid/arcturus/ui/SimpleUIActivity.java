/*
 * Shows the keypad with a different layout. super.onCreate first installs and wires
 * activity_simpleui, then this replaces it with activity_simpleui_simple and wires that layout
 * through the same initLayout.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import hk.calvonor.cecid.arcturus.R;

public class SimpleUIActivity extends NormalUIActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	 super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_simpleui_simple);
         initLayout((ViewGroup)findViewById(R.id.layout_simpleui_simple));


    }
}
