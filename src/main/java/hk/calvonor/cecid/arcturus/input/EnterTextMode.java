/*
 * Builds free text from key presses through a MultiTapMode mapper, holding the newest character in
 * pendingChar until a later result commits it to text. Code 22 with action 3 deletes, code 24 with
 * action 0 reads getText back, and every other event goes to keyMapper.processKey. A '\0' result
 * only announces whether the mapper is in alpha or numeric mode. A real character becomes the new
 * pending one and is spoken.
 */
package hk.calvonor.cecid.arcturus.input;

import android.content.res.Resources;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;

public class EnterTextMode extends KeyLabel {
    private String text = "";
    private char pendingChar = '\0';
    private final MultiTapMode keyMapper = new MultiTapMode();
    
    
    @Override
    public void clear() {
        text = "";
        pendingChar = '\0';
    }
    
    @Override
    public void handleKey(KeyEvent2 event) {
        Resources res = ArcturusApp.getContext().getResources();
        int key = event.getKeyCode();
        int action = event.getAction();
        TextToSpeechManager tts = AlertManager.getInstance().getSpeech();

        // Other actions of codes 22 and 24 are not handled here and fall through to the mapper.
        if (key == 22 && action == 3) {
            char deleteChar = '\0';
            
            // The pending character is deleted before committed text: "ab" with pending 'c' loses
            // 'c' first, then 'b'.
            if (pendingChar != '\0') {
                deleteChar = pendingChar;
                pendingChar = '\0';   
            } else if (text.length() > 0) {
                int lastIndex = text.length() - 1;
                
                deleteChar = text.charAt(lastIndex);
                text = text.substring(0, lastIndex);
            }
            
            if (deleteChar != '\0') {
                tts.speak(describeKey(res, deleteChar), TextToSpeech.QUEUE_FLUSH, null);
            } else {
            	//notify the user nothing can be delete
                tts.speak(res.getString(R.string.nothing_to_delete), TextToSpeech.QUEUE_FLUSH, null);
            }
        } else if (key == 24 && action == 0) {
        	String txtInput = getText();
        	if ( txtInput.length() == 0)
        	{
        		tts.speak(res.getString(R.string.enter_no_input), TextToSpeech.QUEUE_FLUSH, null);
        	}else
        		tts.speak(txtInput, TextToSpeech.QUEUE_FLUSH, null);
        		
        } else {
            KeyResult result = keyMapper.processKey(event);
            
            // A null result is a key the mapper does not take. A '\0' result carries no
            // character, and only the current alpha or numeric mode is announced.
            if (result == null) {
                return;
            }
            if (result.getCharacter() == '\0') {
            	//There is no character so just speak the current enter mode
            	
            	if ( keyMapper.getAlphaMode())
            	{
            		tts.speak(ArcturusApp.getContext().getString(R.string.change_enter_mode_text), TextToSpeech.QUEUE_FLUSH, null);
            	}else{
            		tts.speak(ArcturusApp.getContext().getString(R.string.change_enter_mode_num), TextToSpeech.QUEUE_FLUSH, null);
            	}
            		
            } else {
            	//If the char is not blank 
                if (result.isReplacePrevious() && pendingChar != '\0') {
                    // Only a replace-previous result commits the old pending character; otherwise
                    // that character is overwritten and lost. For example, text "h" with pending
                    // 'e' and a replace-previous 'l' gives text "he" and pending 'l'.
                    text += pendingChar;
                    pendingChar = '\0';
                }
                
                pendingChar = result.getCharacter();
                
                Integer labelId = (Integer) KEY_LABEL_IDS.get(pendingChar);
                
                if (labelId != null) {
                    tts.speak(res.getString(labelId.intValue()), TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    Log.e("EnterTextModeListener", "unrecognized character : '" + pendingChar + "'");
                    tts.speak(String.valueOf(pendingChar), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }
    
    @Override
    public void setText(String text) {
        this.text = text;
    }
    
    @Override
    public String getText() {
        // The pending character is shown as if committed, but it stays out of text.
        if (pendingChar == '\0') {
            return text;
        } else {
            return text + pendingChar;
        }
    }
    
    /**
     * Unlike clear, this keeps pendingChar, so getText can still return one character afterwards.
     */
    public void clearText() {
        text = "";
    }
    
}
