/*
 * A screen with two address fields, an init button and a go button. The button listeners receive
 * this activity and read fromAddress, toAddress and pathResult directly through package access.
 * bindViews must run before the listeners are attached, because it fills the button fields that
 * onCreate uses next. onDestroy calls PathFinder.reset when the screen is destroyed.
 */
package hk.calvonor.cecid.arcturus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hk.calvonor.cecid.arcturus.routing.PathFinder;

public class PathActivity extends Activity {
	protected static final String TAG = "PathActivity";

	EditText fromAddress;

	EditText toAddress;

	private Button initButton;

	private Button goButton;

	TextView pathResult;

	private void bindViews() {
		fromAddress = (EditText) findViewById(R.id.fromAddress);
		toAddress = (EditText) findViewById(R.id.toAddress);
		initButton = (Button) findViewById(R.id.initButton);
		pathResult = (TextView) findViewById(R.id.pathResult);
		goButton = (Button) findViewById(R.id.goButton);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.path);
		bindViews();
		initButton.setOnClickListener(new PathInitClickListener(this));
		goButton.setOnClickListener(new PathGoClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PathFinder.reset();
	}

}
