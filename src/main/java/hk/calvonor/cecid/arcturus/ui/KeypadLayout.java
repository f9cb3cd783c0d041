/*
 * Virtual keypad of 3 columns by 8 rows that maps screen points to key labels and labels to
 * integer codes. Grid size and the y offset of its top are static and set only by the first
 * getInstance call. getKeyLabel finds the cell under a point and reads keyLabels, getKeyCode turns
 * a label into its code, and getKeyRect gives a cell's bounds. Labels are localized strings read
 * through ArcturusApp's context, so that context must exist before the first instance is built.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.graphics.RectF;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;

import java.util.HashMap;
import java.util.Map;

public class KeypadLayout {

	public KeypadLayout() {
		populateKeyCodes();
	}
	
	/**
	 * Later calls return the first instance and ignore their arguments, keeping the original
	 * dimensions.
	 */
	public static KeypadLayout getInstance(int keypadScreenWidth, int keypadScreenHeight, int yOffset) {
		if(instance == null) {
			instance = new KeypadLayout();
			screenWidth = keypadScreenWidth;
			screenHeight = keypadScreenHeight;
			KeypadLayout.yOffset = yOffset;
		}
			
		return instance;
	}
	
	private void populateKeyCodes() {
		// Each label in keyLabels gets a code here. Digit labels map to their own digit, and the
		// rest map to fixed codes.
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_f1), 25);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_f2), 32);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_f3), 33);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_f4), 34);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_up), 20);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_f6), 36);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_left), 22);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_centre), 24);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_right), 23);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_dial), 18);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_down), 21);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_end_dial), 19);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_one), 1);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_two), 2);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_three), 3);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_four), 4);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_five), 5);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_six), 6);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_seven), 7);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_eight), 8);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_nine), 9);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_asterisk), 16);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_zero), 0);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_pound), 17);
		
	}
	
	public int getKeyCode(String keyLabel) {
		// An unknown or empty label, such as a point off the grid, gives -1.
		return KEY_CODES.get(keyLabel) == null ? -1 : ((Integer) KEY_CODES.get(keyLabel)).intValue();
	}
	
	public RectF getKeyRect(float x, float y){
		// Integer division happens before widening to float. A width of 1000 gives 333, not
		// 333.33.
		float keyWidth = screenWidth / 3;
		float keyHeight = screenHeight / 8;

		// For example, width 1080, height 1600, yOffset 50 and point (500, 650) give cells 360 by
		// 200, col 1, row 3 and the rect (360, 600, 720, 800). That rect's top is measured from
		// the keypad top, because yOffset is subtracted and not added back.
		int col = (int)( x/keyWidth);
		int row = (int)( (y-yOffset)/keyHeight);

		return new RectF(col*keyWidth, row*keyHeight,(col*keyWidth)+keyWidth, (row*keyHeight)+keyHeight);
	}
	
	public String getKeyLabel(float x, float y){
		float keyWidth =screenWidth/3;
		float keyHeight = screenHeight/8;
		
		// The same point (500, 650) lands in row 3, column 1, the ui_down label, which getKeyCode
		// turns into 21.
		int col = (int)(x/keyWidth);
		int row = (int)((y-yOffset)/keyHeight);

		// Points above the keypad or beyond the last row or column give the empty string.
		return y>=yOffset && row<=7 && col<=2?keyLabels[row][col]:"";        
	}
	
	private static int screenWidth;
	private static int screenHeight;
	private static int yOffset;
	private static final Map KEY_CODES = new HashMap();		
	private static KeypadLayout instance = null;
	/**
	 * Rows from the top: function keys, the up row, left/centre/right, dial/down/end, three digit
	 * rows, then pound, zero and asterisk.
	 */
	private String[][] keyLabels = {
			{
				ArcturusApp.getContext().getString(R.string.ui_f1), 
				ArcturusApp.getContext().getString(R.string.ui_f2),
				ArcturusApp.getContext().getString(R.string.ui_f3)
			},
			{
				ArcturusApp.getContext().getString(R.string.ui_f4),
				ArcturusApp.getContext().getString(R.string.ui_up),
				ArcturusApp.getContext().getString(R.string.ui_f6)
			},
			{
				ArcturusApp.getContext().getString(R.string.ui_left),
				ArcturusApp.getContext().getString(R.string.ui_centre),
				ArcturusApp.getContext().getString(R.string.ui_right)
			},
			{
				ArcturusApp.getContext().getString(R.string.ui_dial),
				ArcturusApp.getContext().getString(R.string.ui_down),
				ArcturusApp.getContext().getString(R.string.ui_end_dial)
			},
			{
				ArcturusApp.getContext().getString(R.string.ui_one),
				ArcturusApp.getContext().getString(R.string.ui_two),
				ArcturusApp.getContext().getString(R.string.ui_three)
			},
			{
				ArcturusApp.getContext().getString(R.string.ui_four),
				ArcturusApp.getContext().getString(R.string.ui_five),
				ArcturusApp.getContext().getString(R.string.ui_six)
			},
			{
				ArcturusApp.getContext().getString(R.string.ui_seven),
				ArcturusApp.getContext().getString(R.string.ui_eight),
				ArcturusApp.getContext().getString(R.string.ui_nine)
			},
			{
				ArcturusApp.getContext().getString(R.string.ui_pound),
				ArcturusApp.getContext().getString(R.string.ui_zero),
				ArcturusApp.getContext().getString(R.string.ui_asterisk)
			}
    };



}
