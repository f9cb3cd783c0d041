package hk.calvonor.cecid.arcturus.routing2;

import java.util.LinkedList;
import java.util.List;

import hk.calvonor.cecid.arcturus.location.MapLoader;

public class Router {
	private MapLoader graphData;
	private Dijkstra dijkstra;

	private static Router instance = null;

	public Router() {
		this.graphData = MapLoader.getInstance();
		List nodes = graphData.getPlaces();
		List edges = graphData.getLinks();
		Graph graph = new Graph(nodes, edges);
		dijkstra = new Dijkstra(graph);
	}

	public static Router getInstance() {
		// Created on first use from MapLoader's places and links, then reused.
		if (instance == null) {
			instance = new Router();
		}
		return instance;

	}

	/**
	 * Returns the node after the location on the shortest path, e.g. route A, B, C gives B, and
	 * route B, C gives C.
	 */
	public String nextHop(String location, String destination) {
		// All shortest paths from location are recomputed on every call.
		dijkstra.computeFrom((Node) graphData.getPlaceMap().get(location));
		LinkedList route = dijkstra.pathTo((Node) graphData.getPlaceMap().get(destination));
		// no route exists when the destination is unreachable or equals the location
		if (route != null && route.size() >= 2) {
			return ((Node) route.get(1)).getId();
		} else {
			return null;
		}
	}

}
