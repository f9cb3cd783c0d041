package hk.calvonor.cecid.arcturus.location;

import android.util.Log;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;
import hk.calvonor.cecid.arcturus.parsesync.TagInfo;
import hk.calvonor.cecid.arcturus.routing.Batch;
import hk.calvonor.cecid.arcturus.routing.PathFinder;
import hk.calvonor.cecid.arcturus.routing.Item;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessage;

import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;

/**
 * Generate Tag Message
 */
public class TagMessageGenerator {

    private static final String TAG = "TagMessageGenerator";

    /**
     * Build a Message
     *
     * @param languageType the language type
     * @param tagId   the detected tag id
     * @param headings the twelve clock headings, the format arguments of the message
     * @return the tag message, or null if none is found
     */
    public static TagMessage buildMessage(String languageType, String tagId,
                                          Object... headings) {

        // A null message is returned as is, and nothing below runs.
        TagMessage msg = ParseDotComUtil
                .buildMessage(AppData.getInstance().getLanguage(), tagId);
        if (msg != null) {

            String target = AppData.getInstance().getTargetTagId();
            // Routing text is added only while a target is set. Reaching the target clears it, so
            // that notice is given once.
            if (target != null) {
                // check whether the tag id is the target:
                // if so, include the message to notify user that is the target
                // and clear
                // the target location
                if (target.equalsIgnoreCase(tagId)) {
                    msg.setMessage(ArcturusApp.getContext().getString(
                            R.string.target_reached)
                            + msg.getMessage() + msg.getDetail(), true);
                    AppData.getInstance().setTargetTagId(null);
                } else {


                    int bearing = 0;
                    int distance = 0;
                    String nextTagId = "";
                    String voiceTemplate = "";
                    String liftLocationName = "";
                    boolean nextDestSet = false;

                    boolean mixingElevatorWithTag = false;
                    int totalDistance = 0;
                    Batch results = PathFinder.getInstance().findRoute(tagId, target);

                    if (results != null) {
                    	// totalDistance is taken from the batch as a whole and fills the target
                    	// template even when no direction is found.
                    	totalDistance = results.getTotalDistance();
                        List directions = results.getItems();
                    	//check items
                    	logPathResults(directions);
                        if(directions.size()>0 ){
                        	Item tagStop = (Item) directions.get(0);
                        	// Direction values are used only when the first path step starts at
                        	// this tag. Otherwise nextDestSet stays false and no routing text is
                        	// added.
                        	if(tagStop.getFromNode().equalsIgnoreCase(tagId)){
                        		// get direction from the first item
                        		bearing = tagStop.getDirection();
                        		distance = tagStop.getDistance();
                        		voiceTemplate = tagStop
                        				.getDescription(AppData.getInstance().getLanguage());
                        		Log.d(TAG, TAG + " Found Path in NEW Record: "+ distance+" : "+bearing+" : "+voiceTemplate);
                        		nextTagId = tagStop.getToNode();

                        		nextDestSet=true;
                        	}
                        	//get next item location name
                        	String nextLoc = tagStop.getToNode();

                        	// When both ends of the first step are lifts, consecutive lift stops
                        	// are walked. liftLocationName ends as the name of the last one with a known
                        	// TagInfo before the first non-lift stop.
                        	if(ParseDotComUtil.hasCategory1200(tagStop.getFromNode())&&
                        			ParseDotComUtil.hasCategory1200(nextLoc)){ // is elevator
                        		mixingElevatorWithTag = true;
                        		for (Iterator i=directions.iterator(); i.hasNext();){
                        			Item stop = (Item) i.next();
                        			String stopTagId = stop.getToNode();
                        			if(!ParseDotComUtil.hasCategory1200(stopTagId)){
                        				break;
                        			}
                        			TagInfo info = ParseDotComUtil.getTagByAddress(stopTagId);
                        			if(info!=null){
                        				liftLocationName = ParseDotComUtil.getSiteLocationName(info.getSite(), info.getLocation(), AppData.getInstance().getLanguage());
                        			}
                        		}
                        	}
                        }
                    }
                    if (nextDestSet) {
                        String voiceRoutingTemplateTarget = ArcturusApp.getContext()
                                .getString(R.string.routingTemplateTarget);
                        String voiceRoutingNeighbourTemplate = ArcturusApp.getContext()
                                .getString(R.string.routingTemplateNeighbor);
                        ParseDotComUtil.getLocalizedMessage(
                                nextTagId, languageType);

                        String voiceRoutingMessage = "";
                        if (voiceTemplate.length() > 0){
                        	// Any format error in the templates falls back to the invalid-routing
                        	// message.
                        	try {
	                        	voiceTemplate = voiceTemplate.replace("%", "%%%").replace("$d", "$d$d");

	                        	voiceRoutingMessage = String.format(
	                        			voiceRoutingTemplateTarget,
	                        			AppData.getInstance().getTargetName(),
	                        			totalDistance);
	                        	// The bearing is shifted by 35 degrees, scaled to twelfths of a
	                        	// turn and truncated. Bearing 0 gives 1, 90 gives 4, 325 gives
	                        	// 12 and 355 wraps to 1.
	                        	voiceRoutingMessage+=String.format(
	                        			voiceTemplate,
	                        			distance,
	                        			// bearing converted to a clock direction
	                        			((int)(((bearing + 35f) / 360f) * 12f) + 11) % 12 + 1
                        			);


	                        	Log.d(TAG, TAG+voiceRoutingMessage);

                        	} catch (java.util.IllegalFormatException e) {
                        		Log.d(TAG, TAG+ e.getMessage());
                        		voiceRoutingMessage = ArcturusApp.getContext().getString(
                        				R.string.message_invalid_routing_message);
                        	}
                        }else{
                        	try {
	                        	// Without a stored template, plain steps use the neighbour
	                        	// template with distance and clock. Lift steps append the lift text
	                        	// and liftLocationName instead.
	                        	if(!mixingElevatorWithTag){
	                        		voiceRoutingMessage = String.format(
	                        				voiceRoutingTemplateTarget,
	                        				AppData.getInstance().getTargetName(),
	                        				totalDistance);
	                        		voiceRoutingMessage+=String.format(
	                        				voiceRoutingNeighbourTemplate,
	                        				distance,
	                        				// bearing converted to a clock direction
	                        				((int)(((bearing + 35f) / 360f) * 12f) + 11) % 12 + 1
                        			);
	                        		Log.d(TAG, TAG+voiceRoutingMessage);
	                        	}else{
	                        		String voiceRoutingLiftTemplate = ArcturusApp.getContext().getString(
	                        				R.string.routingTemplateLift);

	                        		voiceRoutingMessage = String.format(
	                        				voiceRoutingTemplateTarget,
	                        				AppData.getInstance().getTargetName(),
	                        				totalDistance);
	                        		voiceRoutingMessage+=voiceRoutingLiftTemplate;
	                        		voiceRoutingMessage+=liftLocationName;

	                        	}
                        	} catch (java.util.IllegalFormatException e) {
                        		Log.d(TAG, TAG+ e.getMessage());
                        		voiceRoutingMessage = ArcturusApp.getContext().getString(
                        				R.string.message_invalid_routing_message);
                        	}
                        }
                        msg.setMessage(msg.getMessage() + " . "
                                + voiceRoutingMessage, false);
                    }
                }
            }
            // now take care of the message string
            String msgs = msg.getMessage();
            // When the message is null the note is left unset.
            if (msgs != null) {
                String fullString;
                try {
                    // The combined message, routing text included, is itself a format string here,
                    // so any % it holds is consumed. Any exception yields the invalid-message
                    // text.
                    fullString = String.format(msgs, headings);
                } catch (Exception ie) {
                    fullString = ArcturusApp.getContext().getString(
                            R.string.message_invalid_message);
                }
                msg.setNote(fullString);
            }
        }
        return msg;
    }
    
    /**
     * Logging only, one line per path step.
     */
    private static void logPathResults(List directions){
    	for (Iterator i =directions.iterator(); i.hasNext();){
        	Item stop = (Item) i.next();
        	Log.d(TAG,TAG+" Path Result:"+
        		stop.getFromNode()+" > "+
        		stop.getToNode()+"       "+ 
        		stop.getDistance()+":"+
        		stop.getDirection()+
        		"\nZHHK:"+
        		stop.getDescription(AppData.getInstance().getLanguage())
        	);  
        }
    }

}
