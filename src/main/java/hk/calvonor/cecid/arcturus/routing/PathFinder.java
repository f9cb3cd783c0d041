/*
 * Keeps one shared routing graph of tag addresses and finds shortest routes on it. getInstance
 * builds the graph on first use from all tags via ParserUtil's adjacency map, with a Node per
 * address that has neighbors and an edge per neighbor that is itself such an address. findRoute
 * resets node state, runs Dijkstra between two nodes and turns the name path into a Batch of Items
 * with buildResult. The graph, last path, last Batch and details text are static and shared by
 * every caller; reset drops the instance so the next getInstance rebuilds the graph.
 */
package hk.calvonor.cecid.arcturus.routing;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import hk.melvevo.Dijkstra;
import hk.melvevo.Edge;
import hk.melvevo.Node;
import hk.melvevo.Traversal;
import hk.calvonor.cecid.arcturus.parsesync.Neighbor;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;

public class PathFinder {

	private static String routeDetails;
	private static final String logTag ="PathFinder";
	private static Map nodes = new HashMap();
	private static Map adjacency = new HashMap();
	private static ArrayList path = new ArrayList();
	/**
	 * Set only by buildResult, so a failed findRoute leaves the previous route here.
	 */
	private static Batch lastResult=null;
	public static void setDetails(String details) {
		routeDetails = details;
	}
	public static PathFinder getInstance(){
		if(instance==null){
			instance = new PathFinder();
			// The graph is rebuilt here only when no instance exists, that is on first use or
			// after reset.
			buildGraph();
		}
		return instance;
	}
	public static void buildGraph() {
		List allTags = ParseDotComUtil.getAllTags();
		// With a null tag list the previous nodes and adjacency stay as they were.
		if(allTags!= null){
			adjacency = ParserUtil.buildNeighborMap(allTags);
			Iterator it = adjacency.keySet().iterator();
			// Nodes exist only for addresses with at least one neighbor, since buildNeighborMap
			// omits the rest; a neighbor pointing at any other address gets no edge.
			nodes = new HashMap();
			while(it.hasNext()){
				String nodeKey = (String) it.next();
				Node n = new Node(nodeKey);
				nodes.put(nodeKey, n);
			}
			it = adjacency.keySet().iterator();
			while(it.hasNext()){
				String nodep = (String)it.next();
				List neighbors = (List) adjacency.get(nodep);
				Iterator it2 = neighbors.iterator();
				while(it2.hasNext()){
					Neighbor neighbor = (Neighbor) it2.next();
					String neighborAddress = neighbor.getName();
					Node parent = (Node) nodes.get(nodep);
					if(parent!=null){
						Node child = (Node)nodes.get(neighborAddress);
						if(child!=null){
							// The neighbor's distance becomes the edge weight; its direction and
							// entry JSON are stored on the edge, where buildResult reads them back
							// via getDelay and getLabel.
							parent.addEdge(child, neighbor.getDistance(), neighbor.getDirection(), neighbor.getEntryJson());
						}else Log.d(logTag, "PathFinderNo Neighbor for Address: "+ neighborAddress);
					} else Log.e(logTag, "PathFinderNo Node for key: "+ nodep);
					Log.d(logTag, "PathFinder Node: "+ nodep + " Neighbor:" + neighborAddress);
				}


			}

			Log.d(logTag, "PathFinderinitilized Grph");}
		
	}
	public static void reset(){
		instance = null;
	}
	private void resetNodes(){
		Iterator it = nodes.keySet().iterator();
		while(it.hasNext()){
			Node n = (Node)nodes.get(it.next());
			if(n!=null) n.reset();
		}
	}
	public Batch getLastResult(){
		return lastResult;
	}
	public Batch findRoute(String fromName, String targetName){
		// The same Node objects serve every search, so each one is reset before a new run.
		resetNodes();
		Traversal t;
		Dijkstra s;
		// Both names are upper-cased before lookup, so only upper-case node keys can be matched. A
		// null start (no tag read yet) finds no node, so no route.
		if(fromName!=null) fromName = fromName.toUpperCase();
		targetName = targetName.toUpperCase();

		
		Node start = ((Node)nodes.get(fromName));
		Node end = ((Node)nodes.get(targetName));
		
		if(start!=null&&end!=null){
			Log.d(logTag, "PathFinderStart finding....");
			t = new Traversal(start);
			s = new Dijkstra(t,start,end);
			s.run();
			s.printQueue();
			t.printPaths();
			path = end.getPath();
			Iterator it = path.iterator();
			while(it.hasNext()){
				Log.d(logTag, "PathFinder    " + it.next());
			}
			return buildResult(path ,t);
		}else {
			Log.d(logTag, "PathFinder Cannot find start or destination node"+ fromName+" "+targetName);
		}
		// On failure the shared path and details are cleared, but lastResult still holds the
		// previous Batch.
		if(path!=null) path.clear();
		routeDetails = "";
		return null;
	}
	/**
	 * Distance is the sum of edge weights between consecutive names. For example, path A,B,C with
	 * weights 3 and 4 gives distance 7. With fewer than two names, the batch is empty with distance 0.
	 */
	public Batch buildResult(ArrayList path, Traversal t) {
		//build batch object
		Batch b = new Batch();
		StringBuilder sb = new StringBuilder("");
		int distance = 0;
		if(path.size()>=2){
			String before = (String) path.get(0);
			String after = "";
			for(int i = 1;i<path.size();i++){
				after = (String) path.get(i);
				// Scans the reached nodes for the step's start name, case-insensitively, then its
				// edges for one to the next name; with no match the Item gets weight 0, direction
				// 0 and empty details, and distance is unchanged.
				Iterator it = t.getReached().iterator();
				String details = "";
				int weight = 0;
				int direction = 0;
				while(it.hasNext()){
					Node n = (Node)it.next();
					if(n.getName().equalsIgnoreCase(before)){
						Iterator itt = n.getEdges().iterator();
						while(itt.hasNext()){
							Edge e = (Edge)itt.next();
							if(e.getTarget().getName().equalsIgnoreCase(after)){
								weight = e.getWeight();
								direction = e.getDelay();
								details = e.getLabel();
								distance= distance + e.getWeight();
							}
						}
					}
				}
				Item item = new Item(before, after, weight, direction, details);
				b.addItem(item);
				before = after;
			}
			

		}
		Log.d(logTag, "PathFinderPath Result Distance: "+distance +" Details:" + sb.toString());
		setDetails(sb.toString());
		b.setTotalDistance(distance);
		// getLastResult returns this Batch until the next successful route.
		lastResult = b;
		return b;
	}


	private static PathFinder instance =null;


	public Map getNodes(){
		return nodes;
	}
	public Map getAdjacency() {
		return adjacency;
	}

	public String getDetails() {
		return routeDetails;
	}
}
