/*
 * Pairs a node list with an edge list, keeping the lists it is given without copying them.
 */
package hk.calvonor.cecid.arcturus.routing2;

import java.util.List;

public class Graph {
	private final List nodes;
	private final List edges;

	public Graph(List nodes, List edges) {
		this.nodes = nodes;
		this.edges = edges;
	}

	public List getNodes() {
		return nodes;
	}

	public List getEdges() {
		return edges;
	}

}
