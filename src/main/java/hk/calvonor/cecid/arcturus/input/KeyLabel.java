/*
 * Base key handler that owns an editable text, supplied by subclasses through getText, setText and
 * clear, plus a shared table from characters to the string resources used to speak them.
 * describeKey looks a character up in that table, falls back to the character itself, and places
 * the label into the delete_char message.
 */
package hk.calvonor.cecid.arcturus.input;

import android.content.res.Resources;

import hk.calvonor.cecid.arcturus.R;

import java.util.HashMap;
import java.util.Map;

public abstract class KeyLabel implements KeyHandler
{
	// Key translations
	public static final Map KEY_LABEL_IDS = new HashMap();

	/**
	 * Runs once, when the class is loaded, before any describeKey call can read the table.
	 */
	static
	{
		KEY_LABEL_IDS.put(Character.valueOf(','), R.string.key_comma);
		KEY_LABEL_IDS.put(Character.valueOf('.'), R.string.key_dot);
		KEY_LABEL_IDS.put(Character.valueOf('!'), R.string.key_exclaimation);
		KEY_LABEL_IDS.put(Character.valueOf('?'), R.string.key_question);
		KEY_LABEL_IDS.put(Character.valueOf('@'), R.string.key_at);
		KEY_LABEL_IDS.put(Character.valueOf('-'), R.string.key_dash);
		KEY_LABEL_IDS.put(Character.valueOf('_'), R.string.key_underscore);
		KEY_LABEL_IDS.put(Character.valueOf('/'), R.string.key_slash);
		KEY_LABEL_IDS.put(Character.valueOf('a'), R.string.key_a);
		KEY_LABEL_IDS.put(Character.valueOf('b'), R.string.key_b);
		KEY_LABEL_IDS.put(Character.valueOf('c'), R.string.key_c);
		KEY_LABEL_IDS.put(Character.valueOf('d'), R.string.key_d);
		KEY_LABEL_IDS.put(Character.valueOf('e'), R.string.key_e);
		KEY_LABEL_IDS.put(Character.valueOf('f'), R.string.key_f);
		KEY_LABEL_IDS.put(Character.valueOf('g'), R.string.key_g);
		KEY_LABEL_IDS.put(Character.valueOf('h'), R.string.key_h);
		KEY_LABEL_IDS.put(Character.valueOf('i'), R.string.key_i);
		KEY_LABEL_IDS.put(Character.valueOf('j'), R.string.key_j);
		KEY_LABEL_IDS.put(Character.valueOf('k'), R.string.key_k);
		KEY_LABEL_IDS.put(Character.valueOf('l'), R.string.key_l);
		KEY_LABEL_IDS.put(Character.valueOf('m'), R.string.key_m);
		KEY_LABEL_IDS.put(Character.valueOf('n'), R.string.key_n);
		KEY_LABEL_IDS.put(Character.valueOf('o'), R.string.key_o);
		KEY_LABEL_IDS.put(Character.valueOf('p'), R.string.key_p);
		KEY_LABEL_IDS.put(Character.valueOf('q'), R.string.key_q);
		KEY_LABEL_IDS.put(Character.valueOf('r'), R.string.key_r);
		KEY_LABEL_IDS.put(Character.valueOf('s'), R.string.key_s);
		KEY_LABEL_IDS.put(Character.valueOf('t'), R.string.key_t);
		KEY_LABEL_IDS.put(Character.valueOf('u'), R.string.key_u);
		KEY_LABEL_IDS.put(Character.valueOf('v'), R.string.key_v);
		KEY_LABEL_IDS.put(Character.valueOf('w'), R.string.key_w);
		KEY_LABEL_IDS.put(Character.valueOf('x'), R.string.key_x);
		KEY_LABEL_IDS.put(Character.valueOf('y'), R.string.key_y);
		KEY_LABEL_IDS.put(Character.valueOf('z'), R.string.key_z);
		KEY_LABEL_IDS.put(Character.valueOf('1'), R.string.key_1);
		KEY_LABEL_IDS.put(Character.valueOf('2'), R.string.key_2);
		KEY_LABEL_IDS.put(Character.valueOf('3'), R.string.key_3);
		KEY_LABEL_IDS.put(Character.valueOf('4'), R.string.key_4);
		KEY_LABEL_IDS.put(Character.valueOf('5'), R.string.key_5);
		KEY_LABEL_IDS.put(Character.valueOf('6'), R.string.key_6);
		KEY_LABEL_IDS.put(Character.valueOf('7'), R.string.key_7);
		KEY_LABEL_IDS.put(Character.valueOf('8'), R.string.key_8);
		KEY_LABEL_IDS.put(Character.valueOf('9'), R.string.key_9);
		KEY_LABEL_IDS.put(Character.valueOf('0'), R.string.key_0);
		KEY_LABEL_IDS.put(Character.valueOf(' '), R.string.key_space);
		KEY_LABEL_IDS.put(Character.valueOf('*'), R.string.key_asterisk);
		KEY_LABEL_IDS.put(Character.valueOf('#'), R.string.key_number_sign);
		KEY_LABEL_IDS.put(Character.valueOf('+'), R.string.key_plus);
	}
	
	/**
	 * Subclasses own the text; this class only reads characters passed to describeKey.
	 */
	public abstract String getText();
	
	/**
	 * Example: '?' maps to key_question, whose text is placed into delete_char; 'A' has no entry,
	 * so the string "A" itself is used.
	 */
	public String describeKey(final Resources res, final char key)
	{
	    final String defaultText = String.valueOf(key);
	    
	    // The char autoboxes to Character, matching the table's keys; a miss returns null and
	    // selects the fallback.
	    final Integer resourceId = (Integer)KEY_LABEL_IDS.get(key);
	    	final String keyText;
	    	if (resourceId != null)
	    	{
	    		keyText = res.getString(resourceId.intValue());
	    	}
	    	else
	    	{
	    		keyText = defaultText;
	    	}
	        
	        // Every call, whatever the key, returns the delete_char format with the label as its
	        // argument.
	        return res.getString(R.string.delete_char, keyText);
	}
	 
	/**
	 * Replaces the whole text; subclasses decide how the change is stored.
	 */
	public abstract void setText(String text);

	public abstract void clear();
}
