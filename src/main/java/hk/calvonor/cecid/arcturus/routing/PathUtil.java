/*
 * Decides whether each new tag reading is a plausible move. isInvalidMove compares the address
 * with the current node using the routing graph and rejects a repeat, a move to a one-hop or
 * two-hop neighbor faster than that hop's speed threshold, a move to any farther tag unless both
 * are in category 1200, or the same address read again within five seconds. Current node, previous
 * reading, last change time, per-address timestamps and neighbor lists are static and shared until
 * reset. Rejection messages are prepended to the activity's display on the UI thread.
 */
package hk.calvonor.cecid.arcturus.routing;

import android.util.Log;
import android.widget.TextView;

import hk.calvonor.cecid.arcturus.ArcturusServiceControlActivity;
import hk.calvonor.cecid.arcturus.parsesync.Neighbor;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PathUtil {
	private final static String logTag ="PATHUTIL";
	private final static int debounceMillis = 5000;
	public static ArcturusServiceControlActivity activity;
	private static TextView displayView=null;
	private static String currentNode = null;
	private static String previousNode = null;
	private static long lastChangeTime = -1;
	private static float firstThreshold = 1.5f;
	private static float secondThreshold = 1.0f;
	private static List firstNeighbors;
	private static List secondNeighbors;
	private static DecimalFormat speedFormat = new DecimalFormat("##.##");
	private static Map lastSeen = new HashMap();
	private static int distanceBetween(String from, String to){
		// Route length from the shared PathFinder; 0 when no route is found, so the speed then
		// works out as 0.
		Batch route = PathFinder.getInstance().findRoute(from, to);
		return route == null ? 0 : route.getTotalDistance();
	}
	/**
	 * Also clears the cooldown timestamps, so any address is accepted again without waiting.
	 */
	public static synchronized void reset(){
		previousNode = null;
		currentNode = null;
		lastChangeTime = -1;
		lastSeen.clear();
	}
	public static void setFirstThreshold(int firstThreshold) {
		PathUtil.firstThreshold = firstThreshold;
	}
	public static void setDisplayView(TextView displayView) {
		PathUtil.displayView = displayView;
	}
	public static void updateNode(String tagAddress){
		// When the new address is listed as a neighbor of the previous raw reading, currentNode
		// moves back to that previous reading before isInvalidMove compares against it. For
		// example, readings A then B, with B adjacent to A, set currentNode to A and previousNode
		// to B.
		if(previousNode == null) previousNode = tagAddress;
		else{
			List neighbors = (List) PathFinder.getInstance().getAdjacency().get(previousNode.toUpperCase());
			if(neighbors!=null){
				Iterator it = neighbors.iterator();
				while(it.hasNext()){
					Neighbor n = (Neighbor) it.next();
					String address = n.getName();
					if(address.equalsIgnoreCase(tagAddress)){
						currentNode = previousNode;
						break;
					}
				}
			}
			previousNode = tagAddress;
		}
	}
	public static String getCurrentNode() {
		return currentNode;
	}
	public static void setSecondThreshold(int secondThreshold) {
		PathUtil.secondThreshold = secondThreshold;
	}
	// true for a repeated node, a too fast or too far move, or a reading inside the cooldown
	public static boolean isInvalidMove(String address){
		if(currentNode!=null){
			updateNode(address);
			if(address.equalsIgnoreCase(currentNode)){
				recordNode(address);
				return true;
			}
			// An address missing from the graph is accepted and becomes current without updating
			// lastChangeTime or the cooldown map.
			if(!hasNode(address)){
				currentNode = address;
				return false;
			}

			long now = System.currentTimeMillis();
			loadNeighbors(currentNode);

			if(isFirstNeighbor(address)){
				int distance = distanceBetween(currentNode, address);
				// Speed is route distance per second since the last accepted change: distance 3
				// after 2000 ms gives 1.5, not above the default 1.5, so it passes; distance 4
				// gives 2.0 and is rejected. A reading in the same millisecond gives infinite
				// speed for any positive distance.
				double speed = distance / ((now-lastChangeTime)*1.0/1000) ;
				Log.d(logTag, "PATHUTILFirst Neighbor, Distance: "+distance+" Speed: "+speed+" TimeD: "+ (double)((now-lastChangeTime)) );
				if (speed > firstThreshold) {
					showMessage("1st: "+ speedFormat.format(speed) + " > "+ firstThreshold + "\n");
					return true; //speed violate
				}
			}
			else if(isSecondNeighbor(address)){
				int distance = distanceBetween(currentNode, address);
				double speed = distance / ((now-lastChangeTime)*1.0/1000) ;
				Log.d(logTag, "PATHUTILFirst Neighbor, Distance: "+distance+" Speed: "+speed+" TimeD: "+ (double)((now-lastChangeTime)) );
				if (speed > secondThreshold) {
					showMessage("2nd: "+ speedFormat.format(speed) + " > "+ secondThreshold + "\n");
					return true; //speed violate
				}
			}
			else if (ParseDotComUtil.hasCategory1200(address)&&ParseDotComUtil.hasCategory1200(currentNode)){//has tag with status 1200 but not neighbor
			}else {//does not have tag status 1200
				Log.d(logTag, "PATHUTILToo far away");
				showMessage("Too far away : " +address+"\n");
				return true;
			}

		}
		
		// Reached on the first reading and on every move that passed the checks above; the
		// cooldown then decides the result.
		recordNode(address);
		return !checkCooldown(address);
	}
	private static synchronized boolean checkCooldown(String address){
		Long now = System.currentTimeMillis();
		if(lastSeen.containsKey(address)){
			long lastTime = (Long) lastSeen.get(address);
			// The timestamp is refreshed even on rejection, so a tag seen at 0, 3000 and 6000 ms
			// is rejected at 3000 and again at 6000, since each gap is measured from the last
			// sighting.
			if(now - lastTime < debounceMillis){//if < 5 seconds (5000 millis)
				// it's too soon
				lastSeen.put(address,now);
                Log.d(logTag, "PATHUTIL < ");
				return false;
			}
		}
		lastSeen.put(address,now); return true;


	}
	public static float getFirstThreshold(){
		return firstThreshold;
	}
	public static float getSecondThreshold(){
		return secondThreshold;
	}
	private static void showMessage(String m ){
		if(activity!=null){
			activity.runOnUiThread(new TextAppendTask(m));}
	}
	public static TextView getDisplayView(){
		return displayView;
	}
	private static void recordNode(String address){
		currentNode = address;
		lastChangeTime = System.currentTimeMillis();
	}
	private static boolean isFirstNeighbor(String address){
		if(firstNeighbors !=null){
			Iterator it = firstNeighbors.iterator();
			while(it.hasNext()){
				Neighbor n = (Neighbor) it.next();
				String tag = n.getName();
				if(tag.equalsIgnoreCase(address)){
					return true;
				}
			}
		}
		return false;
	}
	private static boolean isSecondNeighbor(String address){
		if(secondNeighbors !=null){
			Iterator it = secondNeighbors.iterator();
			while(it.hasNext()){
				Neighbor n = (Neighbor) it.next();
				String tag = n.getName();
				if(tag.equalsIgnoreCase(address)){
					return true;
				}
			}
		}
		return false;
	}
	private static boolean hasNode(String address){
		Map adjacency;
		if(PathFinder.getInstance().getAdjacency()!=null){
			adjacency = PathFinder.getInstance().getAdjacency();
			// Looks up the upper-cased address, matching how findRoute looks up nodes.
			return (adjacency.get(address.toUpperCase())!=null);
		}
		return false;
	}
	private static void loadNeighbors(String tag){
		tag = tag.toUpperCase();
		Map m = PathFinder.getInstance().getAdjacency();
		// Second neighbors are the neighbors of first neighbors, minus the node itself and any
		// first neighbor, compared case-insensitively. For example, A to B and B to A and C gives
		// first [B] and second [C]; a tag reachable through two first neighbors is added twice.
		firstNeighbors = (List) m.get(tag);
		List secondNeighbors1 = new ArrayList();
		if(firstNeighbors!=null){
			Iterator it1 = firstNeighbors.iterator();
			while(it1.hasNext()){
				Neighbor n1 = (Neighbor) it1.next();
				String middleTag = n1.getName();
				List middleNeighbors = (List)m.get(middleTag);
				if(middleNeighbors!=null){
					Iterator it2 = middleNeighbors.iterator();
					while(it2.hasNext()){
						Neighbor n2  = (Neighbor) it2.next();
						String neighborTag = n2.getName();
						boolean duplicate = false;
						Iterator it3 = firstNeighbors.iterator();
						while(it3.hasNext()){
							Neighbor fn = (Neighbor)it3.next();
							String firstName = fn.getName();
							if(firstName.equalsIgnoreCase(neighborTag)) duplicate = true;
						}
						if((!neighborTag.equalsIgnoreCase(tag))&&duplicate==false) secondNeighbors1.add(n2);
					}

				}


			}
		}
		secondNeighbors = secondNeighbors1;
		logNeighbors(tag);
	}
	private static void logNeighbors(String s){
		StringBuilder sb = new StringBuilder();
		sb.append("First Neighbors of : "+s+" ");
		if(firstNeighbors!=null){
			Iterator it1 = firstNeighbors.iterator();
			while(it1.hasNext()){
				Neighbor n1 = (Neighbor) it1.next();
				sb.append(n1.getName()+" , ");
			}
		}
		sb.append("Second Neighbors of : "+s+" ");
		if(secondNeighbors!=null){
			Iterator it2 = secondNeighbors.iterator();
			while(it2.hasNext()){
				Neighbor n2= (Neighbor) it2.next();
				sb.append(n2.getName()+" , ");
			}
		}
		Log.d(logTag, "PATHUTIL"+sb.toString());
	}
}
