/*
 * An immutable, directed and weighted link from one node to another, with a label; the
 * shortest-path code matches edges by their from and to nodes.
 */
package hk.calvonor.cecid.arcturus.routing2;

public class Edge {
	private final String label;
	private final Node from;
	private final Node to;
	private final int weight;

	public Edge(String label, Node from, Node to, int weight) {
		this.label = label;
		this.from = from;
		this.to = to;
		this.weight = weight;
	}

	public String getLabel() {
		return label;
	}

	public Node getTo() {
		return to;
	}

	public Node getFrom() {
		return from;
	}

	public int getWeight() {
		return weight;
	}

	@Override
	public String toString() {
		// Prints only the two end nodes; the label and weight are left out.
		return from + " " + to;
	}

}
