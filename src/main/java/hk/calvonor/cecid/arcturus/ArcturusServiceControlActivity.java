/*
 * Presents an on-screen keypad, a tag input box, and message, compass, gyro and battery views; it
 * starts ArcturusService and turns user input into broadcasts. Button touches and hardware keys
 * become key numbers through keyIdMap and keyCodeMap. Timing fields shared by onKeyDown and
 * onKeyUp sort hardware presses into a long hold, a double tap, or a DelayedTapTask scheduled 260
 * ms later. Tag codes that are typed in or chosen from the menu go out as TagInformatinoBroadcast.
 * Listeners added in onCreate are removed in onDestroy.
 */
package hk.calvonor.cecid.arcturus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.g.DirectionListener;
import hk.calvonor.cecid.arcturus.g.GyroDirectionProvider;
import hk.calvonor.cecid.arcturus.routing.PathUtil;
import hk.calvonor.cecid.arcturus.events.EventListener;
import hk.calvonor.cecid.arcturus.ui.ArcturusUIActivity;
import hk.calvonor.cecid.arcturus.ui.setting.SettingActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

public class ArcturusServiceControlActivity
extends Activity {

	private static final String TAG = "ARCTURUSSERVICECONTROLACTIVITY";
	/**
	 * Each listener holds this activity. onCreate registers them with PlaceMapper, AlertManager,
	 * the compass and the gyro provider, and onDestroy removes them again.
	 */
	private EventListener broadcastListener = new ActivityMessageListener(this);
	private DirectionListener compassListener = new CompassTextUpdater(this);
	private DirectionListener gyroListener = new GyroTextUpdater(this);
	/**
	 * Every on-screen key button. onCreate gives each one the shared touchListener, and keyIdMap
	 * holds a key number for each of these ids.
	 */
	private static final int[] keyIds = { R.id.KEY_F1, R.id.KEY_F2,
			R.id.KEY_F3, R.id.KEY_F4, R.id.KEY_F5, R.id.KEY_F6,
			R.id.KEY_NUMPAD1, R.id.KEY_NUMPAD2, R.id.KEY_NUMPAD3,
			R.id.KEY_NUMPAD4, R.id.KEY_NUMPAD5, R.id.KEY_NUMPAD6,
			R.id.KEY_NUMPAD7, R.id.KEY_NUMPAD8, R.id.KEY_NUMPAD9,
			R.id.KEY_NUMPAD_ASTERISK, R.id.KEY_NUMPAD0,
			R.id.KEY_NUMPAD_NUMBER_SIGN, R.id.KEY_DIAL, R.id.KEY_END_CALL,
			R.id.KEY_UP, R.id.KEY_DOWN, R.id.KEY_LEFT, R.id.KEY_RIGHT,
			R.id.KEY_CENTER, R.id.KEY_VOL_UP, R.id.KEY_VOL_DOWN };
	private final View.OnTouchListener touchListener = new ActivityTouchListener(
			this);
	/**
	 * Static raw maps shared by all instances and refilled in each onCreate. keyIdMap is keyed by
	 * button view id and keyCodeMap by KeyEvent code; each gives a key number, and keyCodeMap's
	 * numbers feed broadcastKeyPressed.
	 */
	static final Map keyIdMap = new HashMap();

	static final Map keyCodeMap = new HashMap();

	TextView messageDisplay;

	TextView dummyTextView;

	TextView compassTextView;

	TextView gyroTextView;

	private ScrollView messageScrollView;

	private TextView batteryTextView;

	private EditText tagEditText;

	private Button tagSendButton;

	private Intent serviceIntent;

	GestureDetector gestureDetector;

	private Boolean hideRows = false;

	/**
	 * Time of the first onKeyDown of the current press. onKeyUp compares it with the release time
	 * to tell a tap (under 500 ms) from a hold.
	 */
	private long downTime;

	private boolean longPressed;

	/**
	 * Starts at -1, so the first release can never be within 250 ms of an earlier one and cannot
	 * count as a double tap.
	 */
	private long lastKeyUpTime = -1;

	int lastKeyCode = -1;

	private Timer timer;

	int touchedViewId = -1;

	DecimalFormat timeFormat = new DecimalFormat("000");

	private GestureDetector.SimpleOnGestureListener gestureListener = new ActivityGestureListener(this);

	/**
	 * True from the first onKeyDown of a press until onKeyUp, so auto-repeated key-down events
	 * keep the original downTime.
	 */
	private boolean keyDown;

	/**
	 * Sends every tag code that BleTagRegistry holds for a menu item id in one
	 * TagInformatinoBroadcast. The count goes under id-length and the codes under id-1, id-2 and
	 * so on.
	 */
	private void broadcastTagInfo(int id) {
		Intent intent = new Intent();

		byte[][] idList = BleTagRegistry.getInstance().getTagCodes(id);

		// counter 临时变量
		int counter = 1;
		intent.putExtra("id-length", idList.length);

		for (byte[] tagCode : idList) {
			Log.e("ArcturusServiceControlActivity", "tag id length :" + tagCode.length);
			intent.putExtra("id-" + counter, tagCode);
			++counter;
		}

		intent.setAction("TagInformatinoBroadcast");
		sendBroadcast(intent);
	}

	/**
	 * Several physical keys share a key number: DPAD_UP and R give 20, and ENTER and SPACE give
	 * 24. KEYCODE_1 gives 25, the same number as the F1 button in keyIdMap, and 9 and 0 give 37
	 * and 38, the volume buttons' numbers.
	 */
	private void initKeyCodeMap() {
		// 使用键码
		keyCodeMap.put(KeyEvent.KEYCODE_1, 25);
		keyCodeMap.put(KeyEvent.KEYCODE_2, 32);
		keyCodeMap.put(KeyEvent.KEYCODE_3, 33);
		keyCodeMap.put(KeyEvent.KEYCODE_4, 34);
		keyCodeMap.put(KeyEvent.KEYCODE_5, 35);
		keyCodeMap.put(KeyEvent.KEYCODE_BACKSLASH, 36);
		keyCodeMap.put(KeyEvent.KEYCODE_M, 0);
		keyCodeMap.put(KeyEvent.KEYCODE_6, 1);
		keyCodeMap.put(KeyEvent.KEYCODE_7, 2);
		keyCodeMap.put(KeyEvent.KEYCODE_8, 3);
		keyCodeMap.put(KeyEvent.KEYCODE_Y, 4);
		keyCodeMap.put(KeyEvent.KEYCODE_U, 5);
		keyCodeMap.put(KeyEvent.KEYCODE_I, 6);
		keyCodeMap.put(KeyEvent.KEYCODE_H, 7);
		keyCodeMap.put(KeyEvent.KEYCODE_J, 8);
		keyCodeMap.put(KeyEvent.KEYCODE_K, 9);
		keyCodeMap.put(KeyEvent.KEYCODE_N, 16);
		keyCodeMap.put(KeyEvent.KEYCODE_COMMA, 17);
		keyCodeMap.put(KeyEvent.KEYCODE_LEFT_BRACKET, 18);
		keyCodeMap.put(KeyEvent.KEYCODE_RIGHT_BRACKET, 19);
		keyCodeMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 22);
		keyCodeMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 23);
		keyCodeMap.put(KeyEvent.KEYCODE_DPAD_UP, 20);
		keyCodeMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 21);
		keyCodeMap.put(KeyEvent.KEYCODE_ENTER, 24);

		keyCodeMap.put(KeyEvent.KEYCODE_R, 20);
		keyCodeMap.put(KeyEvent.KEYCODE_F, 21);
		keyCodeMap.put(KeyEvent.KEYCODE_D, 22);
		keyCodeMap.put(KeyEvent.KEYCODE_G, 23);
		keyCodeMap.put(KeyEvent.KEYCODE_SPACE, 24);
		keyCodeMap.put(KeyEvent.KEYCODE_9, 37);
		keyCodeMap.put(KeyEvent.KEYCODE_0, 38);
	}

	// keypad is used to carry press keys with numbers and symbols
	private void initKeyIdMap() {
		// 使用id
		keyIdMap.put(R.id.KEY_F1, 25); // f1
		keyIdMap.put(R.id.KEY_F2, 32); // f2
		keyIdMap.put(R.id.KEY_F3, 33); // f3
		keyIdMap.put(R.id.KEY_F4, 34); // f4
		keyIdMap.put(R.id.KEY_F5, 35); // f5
		keyIdMap.put(R.id.KEY_F6, 36); // f6

		keyIdMap.put(R.id.KEY_NUMPAD1, 1); // num 1
		keyIdMap.put(R.id.KEY_NUMPAD2, 2); // num 2
		keyIdMap.put(R.id.KEY_NUMPAD3, 3); // num 3
		keyIdMap.put(R.id.KEY_NUMPAD4, 4); // num 4
		keyIdMap.put(R.id.KEY_NUMPAD5, 5); // num 5
		keyIdMap.put(R.id.KEY_NUMPAD6, 6); // num 6
		keyIdMap.put(R.id.KEY_NUMPAD7, 7); // num 7
		keyIdMap.put(R.id.KEY_NUMPAD8, 8); // num 8
		keyIdMap.put(R.id.KEY_NUMPAD9, 9); // num 9
		keyIdMap.put(R.id.KEY_NUMPAD_ASTERISK, 16); // num *
		keyIdMap.put(R.id.KEY_NUMPAD0, 0); // num 0
		keyIdMap.put(R.id.KEY_NUMPAD_NUMBER_SIGN, 17); // num #
		keyIdMap.put(R.id.KEY_DIAL, 18); // Dail
		keyIdMap.put(R.id.KEY_END_CALL, 19); // End Call
		keyIdMap.put(R.id.KEY_UP, 20); // Up
		keyIdMap.put(R.id.KEY_DOWN, 21); // Down
		keyIdMap.put(R.id.KEY_LEFT, 22); // Left
		keyIdMap.put(R.id.KEY_RIGHT, 23);// Right
		keyIdMap.put(R.id.KEY_CENTER, 24);// Center
		keyIdMap.put(R.id.KEY_VOL_UP, 37);// volume up
		keyIdMap.put(R.id.KEY_VOL_DOWN, 38);// volume
																		// down
	}

	/**
	 * Input containing "set" is split on commas. With exactly three parts it sets PathUtil's two
	 * thresholds, e.g. "set,3,7" sets 3 and 7. A part that does not parse as an integer, for
	 * example one with a space, ends the method with nothing set, and this branch never clears the
	 * box. Otherwise, exactly three characters are appended to a fixed prefix, turned into bytes
	 * by ArcturusUtil.hexToBytes and broadcast as a single tag code, after which the box is
	 * cleared. Any other input is left as is.
	 */
	final void onTagInputSubmit() {
		String input = tagEditText.getText().toString();
		if (input.contains("set")) {
			String[] inputs = input.split(",");
			if (inputs.length == 3) {
				int firstThreshold;
				int secondThreshold;
				try {
					firstThreshold = Integer.valueOf(inputs[1]);
					secondThreshold = Integer.valueOf(inputs[2]);
				}
				catch (Exception e) {
					return;
				}

				PathUtil.setFirstThreshold(firstThreshold);
				PathUtil.setSecondThreshold(secondThreshold);

			}
		}
		else if (input.length() == 3) {
			Intent intent = new Intent();
			byte[][] idList = new byte[][] { ArcturusUtil
					.hexToBytes("001BC5071" + input) };
			// counter 临时变量
			int counter = 1;
			intent.putExtra("id-length", idList.length);

			for (byte[] tagCode : idList) {
				Log.e("ArcturusServiceControlActivity", "tag id length :" + tagCode.length);
				intent.putExtra("id-" + counter, tagCode);
				++counter;
			}

			intent.setAction("TagInformatinoBroadcast");
			sendBroadcast(intent);
			tagEditText.setText("");
		}
	}

	private void toggleRows() {
		hideRows = !hideRows;

		if (hideRows) {
			findViewById(R.id.tableRow5).setVisibility(View.GONE);

			findViewById(R.id.tableRow6).setVisibility(View.GONE);
			findViewById(R.id.tableRow7).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.tableRow5).setVisibility(View.VISIBLE);

			findViewById(R.id.tableRow6).setVisibility(View.VISIBLE);

			findViewById(R.id.tableRow7).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scrolls down by the line height times the line count, which is at least the full text
	 * height, so the view ends at the bottom; ScrollView keeps the scroll within its content.
	 */
	protected void scrollToBottom() {
		messageScrollView.scrollBy(0, messageDisplay.getLineHeight()
				* messageDisplay.getLineCount());
	}

	/**
	 * Sends the key number and mode as KeyPressedBrocast; within this class, mode 3 marks a long
	 * hold and mode 2 a double tap.
	 */
	public void broadcastKeyPressed(int keyCode, int keyMode) {
		Log.d(TAG, "Key Pressed: " + keyCode + " Key Mode: " + keyMode);
		Intent intent = new Intent();
		intent.putExtra("keyPressed", keyCode);
		intent.putExtra("keyMode", keyMode);
		intent.setAction("KeyPressedBrocast");
		sendBroadcast(intent);
	}

	public TextView getMessageDisplay() {
		return messageDisplay;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.locale == Locale.ENGLISH) {
			Toast.makeText(this, "English", Toast.LENGTH_SHORT).show();
		}
		else if (newConfig.locale == Locale.CHINESE) {
			Toast.makeText(this, "Chinese", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

		this.initKeyIdMap();
		this.initKeyCodeMap();

		messageScrollView = (ScrollView) findViewById(R.id.messageBoxScrollView);
		tagEditText = (EditText) findViewById(R.id.tagEditText);
		tagEditText.setOnKeyListener(new ActivityKeyListener(this));
		tagSendButton = (Button) findViewById(R.id.tagSendButton);
		
		hk.calvonor.cecid.arcturus.g.CompassProvider.getInstance().addListener(compassListener);
		GyroDirectionProvider.getInstance().addListener(gyroListener);
		
		tagSendButton.setOnClickListener(new ActivityClickListener(this));

		hk.calvonor.cecid.arcturus.location.PlaceMapper.getInstance()
		.addListener(broadcastListener);
		
		AlertManager.getInstance().addListener(broadcastListener);
		messageDisplay = (TextView) findViewById(R.id.tagMessageDisplay);
		dummyTextView = (TextView) findViewById(R.id.dummyTextView);
		messageDisplay.setOnLongClickListener(new ActivityLongClickListener(this));

		PathUtil.setDisplayView(messageDisplay);
		PathUtil.activity = this;

		compassTextView = (TextView) findViewById(R.id.compassTextView);
		gyroTextView=(TextView) findViewById(R.id.gyroTextView);

		for (int keyId : keyIds) {
			((Button) findViewById(keyId)).setOnTouchListener(touchListener);
		}

		batteryTextView = (TextView) findViewById(R.id.batterylb);

		// Kept in a field so that the start_service and stop_service menu items address the same
		// service that is started here.
		serviceIntent = new Intent(this, ArcturusService.class);

		startService(serviceIntent);
		gestureDetector = new GestureDetector(gestureListener);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activitymenu, menu);
		return true; // return true so that the menu pop up is opened
	}

	/**
	 * Removes the four registrations made in onCreate. This does not stop the service; only the
	 * stop_service menu item calls stopService.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hk.calvonor.cecid.arcturus.g.CompassProvider.getInstance().removeListener(compassListener);
		GyroDirectionProvider.getInstance().removeListener(gyroListener);
		hk.calvonor.cecid.arcturus.location.PlaceMapper.getInstance().removeListener(broadcastListener);
		AlertManager.getInstance().removeListener(broadcastListener);
	}

	/**
	 * Android repeats onKeyDown while a key is held, and only the first event of a press sets
	 * downTime. The first event more than 500 ms after that broadcasts the mapped key once with
	 * mode 3, and longPressed is set even for unmapped keys. E.g. down at 0 ms with repeats at 400
	 * and 550 ms: only the 550 ms event sends.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (!keyDown) {
			downTime = System.currentTimeMillis();
			keyDown = true;
			longPressed = false;
		}
		if (System.currentTimeMillis() - downTime > 500 & !longPressed) {
			Log.e("Long:", String.valueOf(keyCode));
			if (keyCodeMap.containsKey(keyCode)) {
				broadcastKeyPressed((Integer) keyCodeMap.get(keyCode), 3);
			}
			longPressed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A release under 500 ms after downTime counts as a tap; longer holds only update the last-key
	 * fields. A tap released within 250 ms of the previous release of the same key sends mode 2
	 * and cancels the timer. Otherwise a new Timer runs DelayedTapTask after 260 ms, which is
	 * longer than the 250 ms window, so a second tap inside the window always arrives before the
	 * task fires. E.g. the same key released at 100 and 300 ms: the 300 ms release sends the
	 * double tap and cancels the task due at 360 ms.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		keyDown = false;
		longPressed = false;

		long currentKeyUpTime = System.currentTimeMillis();

		if (currentKeyUpTime - downTime < 500) {
			if (currentKeyUpTime - lastKeyUpTime < 250
					& lastKeyCode == keyCode) {
				if (keyCodeMap.containsKey(keyCode)) {
					broadcastKeyPressed((Integer) keyCodeMap.get(keyCode),
							2);
				}
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
			}
			else {
				try {
					timer = new Timer();
					DelayedTapTask keyPress = new DelayedTapTask(this,
							keyCode);
					timer.schedule(keyPress, 260);
				}
				catch (Exception e) {
					Log.e("ArcturusServiceControlActivity", e.toString());
				}

			}
		}
		lastKeyUpTime = System.currentTimeMillis();
		lastKeyCode = keyCode;

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The BleTagRegistry check runs before the screen, setting and hide_show checks, so an id that
	 * has tag codes always takes the tag branch, which resets PathUtil before broadcasting. Only
	 * the two screen-opening items return true directly; all others fall through to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();

		if (itemId == R.id.start_service) {
			startService(serviceIntent);
		}
		else if (itemId == R.id.stop_service) {
			stopService(serviceIntent);
		}
		else if (BleTagRegistry.getInstance().hasTagCodes(itemId)) {
			PathUtil.reset();
			hk.calvonor.cecid.arcturus.menu2.LocationMenuStore.getInstance();
			broadcastTagInfo(item.getItemId());
		}
		else if (itemId == R.id.toarcturusUI) {
			Intent intent = new Intent(ArcturusServiceControlActivity.this,
					ArcturusUIActivity.class);
			startActivity(intent);
			return true;
		}
		else if (itemId == R.id.setting) {
			startActivity(new Intent(this, SettingActivity.class));
			return true;
		}
		else if (itemId == R.id.hide_show) {
			toggleRows();
		}

		return super.onOptionsItemSelected(item);
	}
}
