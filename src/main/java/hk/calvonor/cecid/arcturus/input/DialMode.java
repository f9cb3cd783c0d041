/*
 * Collects a dial string key by key and reads it back through text-to-speech. handleKey branches
 * on the event action, then on the key code. With action 0, code 24 reads the whole entry, code 22
 * speaks a mode notice, and other codes play a keystroke earcon and append the character KEY_CHARS
 * gives. With action 3, code 22 deletes the last character and code 0 appends '+'. Characters are
 * spoken through the string resources that the inherited KEY_LABEL_IDS maps them to. The entry
 * lives in enteredText, which clear, setText and getText share.
 */
package hk.calvonor.cecid.arcturus.input;

import android.content.res.Resources;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;

import java.util.HashMap;
import java.util.Map;

public class DialMode extends KeyLabel {
    /**
     * Maps boxed key codes to the characters they add: 0 to 9 give the matching digit, 16 gives
     * '*', 17 gives '#' and KeyEvent2.KEY_PLUS gives '+'.
     */
    private static final Map KEY_CHARS = new HashMap();
    private String enteredText = "";
    
    static {
        KEY_CHARS.put(1, '1');
        KEY_CHARS.put(2, '2');
        KEY_CHARS.put(3, '3');
        KEY_CHARS.put(4, '4');
        KEY_CHARS.put(5, '5');
        KEY_CHARS.put(6, '6');
        KEY_CHARS.put(7, '7');
        KEY_CHARS.put(8, '8');
        KEY_CHARS.put(9, '9');
        KEY_CHARS.put(0, '0');
        KEY_CHARS.put(16, '*');
        KEY_CHARS.put(17, '#');
        KEY_CHARS.put(KeyEvent2.KEY_PLUS, '+');
    }
    
    /**
     * Each character with a label id adds a space and then its label string, and other characters
     * are skipped. So "" gives "" and any non-empty result starts with a space.
     */
    public static String describeKeys(String keys) {
        Resources res = ArcturusApp.getContext().getResources();
        StringBuffer result = new StringBuffer();
        
        for (int i = 0; i < keys.length(); i++) {
            char key = keys.charAt(i);
            Integer labelId = (Integer) KEY_LABEL_IDS.get(key);
            
            if (labelId != null) {
                result.append(' ');
                result.append(res.getString(labelId.intValue()));
            }
        }
        
        return result.toString();
    }
    
    @Override
    public void clear() {
        enteredText = "";
    }
    
    @Override
    public void handleKey(KeyEvent2 event) {
        TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
        Resources res = ArcturusApp.getContext().getResources();
        int key = event.getKeyCode();
        int action = event.getAction();
        
        if (action == 0) {
            if (key == 24) {
            	if ( enteredText.length() == 0 )
            		tts.speak(res.getString(R.string.enter_no_input), TextToSpeech.QUEUE_FLUSH, null);
            	else
            		tts.speak(describeKeys(enteredText), TextToSpeech.QUEUE_FLUSH, null);
            }else if( key == 22){
            	tts.speak(ArcturusApp.getContext().getString(R.string.dialmode_notifier), TextToSpeech.QUEUE_FLUSH, null);
                
            }else{
                // The earcon plays for every other code, even one that KEY_CHARS lacks, in which
                // case nothing is appended.
                tts.playEarcon("[keystroke]", TextToSpeech.QUEUE_FLUSH, null);
                
                Character c = (Character) KEY_CHARS.get(key);
                
                if (c != null) {
                
                	// enteredText is only null after setText(null); clear() resets it to "".
                	if ( enteredText == null )
                	{
                		enteredText = c.toString();
                	}else{
                		enteredText += c.toString();
                	}
                    
                    Integer labelId = (Integer) KEY_LABEL_IDS.get(c);
                    
                    if (labelId != null) {
                        // QUEUE_ADD, set against the earcon's QUEUE_FLUSH, asks for the label to
                        // follow the earcon rather than cut it off.
                        tts.speak(res.getString(labelId.intValue()), TextToSpeech.QUEUE_ADD, null);
                    } else {
                        tts.speak(String.valueOf(c), TextToSpeech.QUEUE_ADD, null);
                    }
                }
            }
        } else if(action == 3) {
            if (key == 22) {
                // remove the last entered key
                char deleteChar;
                
                if (!enteredText.isEmpty()) {
                    int lastIndex = enteredText.length() - 1;
                    
                    deleteChar = enteredText.charAt(lastIndex);
                    enteredText = enteredText.substring(0, lastIndex);
                } else {
                    // '\0' marks that nothing was removed. For example "12*" becomes "12" and '*'
                    // is described, while "" stays as it is and nothing_to_delete is spoken.
                    deleteChar = '\0';
                }
                
                if (deleteChar != '\0') {
                    tts.speak(describeKey(res, deleteChar), TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    tts.speak(res.getString(R.string.nothing_to_delete), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
            else if (key == 0) {
                // holding the 0 key enters '+'
                Character c = (Character) KEY_CHARS.get(KeyEvent2.KEY_PLUS);
                
                if (c != null) {
                
                	if ( enteredText == null )
                	{
                		enteredText = c.toString();
                	}else{
                		enteredText += c.toString();
                	}
                    
                    Integer labelId = (Integer) KEY_LABEL_IDS.get(c);
                    
                    if (labelId != null) {
                        // No earcon plays on this path, and QUEUE_FLUSH drops anything still
                        // queued before the '+' label.
                        tts.speak(res.getString(labelId.intValue()), TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        tts.speak(String.valueOf(c), TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        }
    }
    @Override
    public void setText(String text)
    {
    	// Replaces the entry with the given string as it is; later appends and deletes work on it.
    	enteredText = text;
    }
    @Override
	public String getText()
    {
    	return enteredText;
    }
}
