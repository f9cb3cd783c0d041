/*
 * Graph vertex holding its outgoing edges, its current distance, a path stored as a list of node
 * names, a unique id and a visited flag. compareTo orders nodes by distance, which is how
 * NodeQueue's priority queue picks the closest node.
 */
package hk.melvevo;

import java.util.ArrayList;

public class Node implements Comparable {
    private String name;
    private ArrayList edges;
    private Integer distance;
    private ArrayList path;
    private Integer id;
    private boolean visited;

    /**
     * The counter is shared by all nodes, so ids are 0, 1, 2 and so on in creation order;
     * Traversal tells nodes apart by these ids.
     */
    private static int idCounter = 0;

    public Node() {
        edges = new ArrayList();
        distance = Constants.INFINITY;
        path = new ArrayList();
        init("");
    }

    public Node(String name) {
        edges = new ArrayList();
        distance = Constants.INFINITY;
        path = new ArrayList();
        init(name);
    }

    private void init(String name) {
        this.name = name;
        this.id = idCounter++;
        this.visited = false;
    }

    public int compareDistance(Node other) {
        return distance.compareTo(other.getDistance());
    }

    /**
     * Puts the node back in its starting state: not visited, empty path, and INFINITY distance.
     */
    public void reset() {
        setVisited(false);
        clearPath();
        distance = Constants.INFINITY;
    }

    public void addEdge(Node target, Integer weight, Integer delay, String label) {
        edges.add(new Edge(target, weight, delay, label));
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void addToPath(String node) {
        // Appends to whatever list the node holds right now, which after setPath is the list that
        // was passed in.
        this.path.add(node);
    }

    public void setPath(ArrayList path) {
        // Stores the given list itself; Dijkstra passes in a copy from getPath, so nodes do not
        // end up sharing a list.
        this.path = path;
    }

    public void setVisited(boolean visited) {
        System.out.println("Visited" + name);
        this.visited = visited;
    }

    public void clearPath() {
        this.path.clear();
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getPath() {
        // Returns a shallow copy, so callers can change the result without changing this node's
        // path.
        ArrayList newPath = new ArrayList();
        for (Object node : this.path) {
            newPath.add(node);
        }
        return newPath;
    }

    @Override
    public int compareTo(Object o) { 
        // A non-Node argument throws ClassCastException; equal distances compare as 0.
        return compareDistance((Node) o);
    }

    public ArrayList getEdges() {
        return this.edges;
    }

    public String getName() {
        return this.name;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getDistance() {
        return this.distance;
    }
}
