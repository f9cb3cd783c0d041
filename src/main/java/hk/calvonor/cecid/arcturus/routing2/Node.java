/*
 * A node's identity is its id alone. equals and hashCode both use only the id, so nodes with the
 * same id and different names are equal. toString gives the name.
 */
package hk.calvonor.cecid.arcturus.routing2;

/**
 * A place of the map graph. Two nodes with the same id are the same place: MapLoader makes a new
 * Node for each link end, and Dijkstra finds them again through equals and the hash maps.
 */
public class Node {
	private final String id;
	private final String name;

	public Node(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof Node) && id.equals(((Node) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
