package hk.calvonor.cecid.arcturus.contact;

import android.speech.tts.TextToSpeech;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.DialUtil;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.KeyResult;
import hk.calvonor.cecid.arcturus.input.MultiTapMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;

/**
 * A contact row whose key is the contact id and whose title is the name. Typed letters jump through
 * the contact list.
 */
public class ContactItem extends ActionResult {
	private final String displayName; 
	private final String contactId;
	/**
	 * One instance is shared by every contact row. It takes letters only, one character per key
	 * press, with no multi-tap cycling.
	 */
	private static final MultiTapMode letterMode = new MultiTapMode(); 
	
	static{
		letterMode.setAlphaMode(true);
		letterMode.setMultiTap(false);
	}
 
	
	public ContactItem(String contactId, String displayName){
		this.displayName = displayName;
		this.contactId = contactId; 
	}
	
	@Override
	public ActionResult handleKey(KeyEvent2 event){
		int keyCode = event.getKeyCode(); 
		int keyAction = event.getAction();
		KeyResult kr;
		ActionResult result = this;
		
		// key 18 pressed down: dial the contact's phone number
	    if ( keyCode == 18 && keyAction == 0 ){
			// Dialing looks the phone detail up by the contact id.
			ContactDetail cd = ContactUtil.getInstance().findPhoneDetail(this.contactId);
			if (cd != null){
				DialUtil.dial(cd.getValue());
			}else{
				String msg = ArcturusApp.getContext().getString(R.string.contact_nophonenumber);
				AlertManager.getInstance().speak(msg, TextToSpeech.QUEUE_FLUSH, null);				
			}
			
	    }
	    else{
			// other keys: jump to the contacts starting with the typed letter
			kr = letterMode.processKey(event); 
			
			// A null key result goes to the base class. A zero character leaves this row selected.
			if(kr != null){
				if (kr.getCharacter() != 0 ){
					// Assumes the owning page is a ContactCursorPage. Any other page type throws
					// ClassCastException.
					result = ((ContactCursorPage) getHolder()).findItemByInitial(kr.getCharacter());
					announceItem(result);
				}
			}else{
				result = super.handleKey(event);
			}
	    }
		return result;
	}	 
	
	@Override
	public MenuItemHolder createMenu(){
		MenuGroup menu = new MenuGroup(this);
		menu.addChild(new EditContactItem(contactId, displayName));
		menu.addChild(new SendSmsAction(contactId, displayName));
		menu.addChild(new ContactDialAction(contactId));
		menu.addChild(new SendEmailAction(contactId, displayName));
		menu.addChild(new ContactDeleteAction(contactId));
		
		return menu;
	}
	
	@Override
	public String getKey(){
		return contactId;
	}

	@Override
	public String getText(){
		return displayName;
	}
	 
}
