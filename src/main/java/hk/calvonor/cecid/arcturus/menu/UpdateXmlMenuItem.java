package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;

/**
 *  Requests an update of the data when selected. 
 */
public class UpdateXmlMenuItem extends TextMenuItem {

	String statusMessage=null;
	
	public UpdateXmlMenuItem() {
		super(R.string.updateXmlData);
	}
	
	/* (non-Javadoc)
	 * @see hk.calvonor.cecid.arcturus.menu.TextMenuItem#handleKey(hk.calvonor.cecid.arcturus.input.KeyEvent2)
	 */
	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		 //handle the events here
		if(event.getKeyCode()==23 || event.getKeyCode()== 24){
				// On key 23 or 24 with no network, a status text is set and no update is
				// requested; with network the text is cleared. The event always goes on to the
				// superclass.
				if(!ArcturusUtil.isNetworkConnected()){
					statusMessage = ArcturusApp.getContext().getString(R.string.update_network_notavailable);
				}else{
					statusMessage = null;
					ParseDotComUtil.requestUpdate();
				}
		}

		return super.handleKey(event);
	}
	
	@Override
	public String getDescription(){
		return statusMessage;
	}
}
