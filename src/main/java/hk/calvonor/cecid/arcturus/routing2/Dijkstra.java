package hk.calvonor.cecid.arcturus.routing2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the classic Dijkstra Shortes Path Algorithm
 * 
 */
public class Dijkstra {

	private static final String TAG = "Algorithm";

	private final List nodes;
	private final List edges;

	private Set visited;
	private Set frontier;
	private Map distance;
	private Map previous;

	public Dijkstra(Graph graph) {
		// create a copy of the array so that we can operate on this array
		this.nodes = new ArrayList(graph.getNodes());
		this.edges = new ArrayList(graph.getEdges());
	}

	/**
	 * Scans all edges in list order; with several from-to edges the first listed is used. Throws
	 * if none matches, which relax never causes because neighbors come from these edges.
	 */
	private int edgeWeight(Node from, Node to) {
		for (Edge e : (List<Edge>) this.edges) {
			if (e.getFrom().equals(from) && e.getTo().equals(to)) {
				return e.getWeight();
			}
		}
		throw new RuntimeException("Should not happen");
	}

	/**
	 * Returns the node with the minimal distance
	 * 
	 * @param nodeSet
	 * @return
	 */
	private Node extractMin(Set nodeSet) {
		// Returns null only for an empty set; on equal distances the first node iterated is kept,
		// and HashSet order is unspecified.
		Node min = null;
		Iterator nodeSetIterator = nodeSet.iterator();
		while (nodeSetIterator.hasNext()) {
			Node n = (Node) nodeSetIterator.next();
			if (min == null) {
				min = n;
			} else {
				if (distanceOf(n) < distanceOf(min)) {
					min = n;
				}
			}
		}
		return min;
	}

	/**
	 * For each Node NN which is adjacent (connected) to that node. If the
	 * distance of the minimal node + the edge weight to that adjacent node is
	 * less than the current distance assigned to that node.
	 * 
	 * @param node
	 */
	private void relax(Node node) {
		Iterator neighborsIterator = neighbors(node).iterator();
		while (neighborsIterator.hasNext()) {
			Node nnode = (Node) neighborsIterator.next();
			// Unreached nodes report Integer.MAX_VALUE, so any finite path to them counts as
			// shorter.
			if (distanceOf(nnode) > distanceOf(node) + edgeWeight(node, nnode)) {
				this.distance.put(nnode, distanceOf(node)
						+ edgeWeight(node, nnode));
				Log.d(TAG, TAG + distanceOf(node));
				this.previous.put(nnode, node);
				// Only unvisited nodes reach here, because neighbors skips visited ones.
				this.frontier.add(nnode);
			}
		}

	}

	/**
	 * List of all immediate neighbors of node n not yet visited
	 * 
	 * @param node
	 * @return
	 */
	private List neighbors(Node node) {
		List immediateNeighbors = new ArrayList();
		Iterator edgeIterator = this.edges.iterator();
		while (edgeIterator.hasNext()) {
			Edge e = (Edge) edgeIterator.next();
			// Edges are directed: only edges leaving this node count.
			if (e.getFrom().equals(node) && !isVisited(e.getTo())) {
				immediateNeighbors.add(e.getTo());
			}
		}
		return immediateNeighbors;
	}

	/**
	 * Check weather a node is visited
	 * 
	 * @param to
	 * @return
	 */
	private boolean isVisited(Node to) {
		return this.visited.contains(to);
	}

	/**
	 * Get Distance
	 * 
	 * @param node
	 * @return
	 */
	private int distanceOf(Node node) {
		// Absent means unreached, treated as infinite distance.
		Integer dist = (Integer) this.distance.get(node);
		if (dist == null) {
			return Integer.MAX_VALUE;
		} else {
			return dist.intValue();
		}
	}

	/**
	 * Calculate the shortest paths to all nodes from source
	 * 
	 * @param source
	 */
	public void computeFrom(Node source) {
		// All state is rebuilt here, so one instance can be recomputed from different sources.
		this.visited = new HashSet();
		this.frontier = new HashSet();
		this.distance = new HashMap();
		this.previous = new HashMap();
		this.distance.put(source, Integer.valueOf(0));
		this.frontier.add(source);
		while (this.frontier.size() > 0) {
			Node n = extractMin(this.frontier);
			// Once visited, a node's distance is treated as final and it is never relaxed again.
			this.visited.add(n);
			this.frontier.remove(n);
			relax(n);
		}
	}

	/**
	 * Build the path between the source and a given target
	 * 
	 * @param target
	 * @return
	 */
	public LinkedList pathTo(Node target) {
		// computeFrom must run first, since previous is null until then.
		LinkedList path = new LinkedList();
		Node step = target;
		// check if a path exists
		if (this.previous.get(step) == null) {
			return null;
		} else {
			path.add(step);
			while (this.previous.get(step) != null) {
				step = (Node) this.previous.get(step);
				path.add(step);
			}
			// Collected from target back to source, then reversed so the source comes first.
			Collections.reverse(path);
			return path;
		}
	}
}
