/*
 * Collects every node reachable from the source by depth-first recursion, adding each node to
 * reached exactly once, in the order it is first visited. Nodes are marked visited by id in a
 * separate list, not through Node's own flag. Dijkstra takes the source and the reached list from
 * here.
 */
package hk.melvevo;

import java.util.ArrayList;

public class Traversal {
    private Node source;
    private ArrayList reached;
    private ArrayList visitedIds;

    private void visit(Node node) {
        // The node is marked before its edges are followed, so cycles such as C↔D end instead of
        // recursing forever; in the demo, reached becomes [A, B, D, C, E].
        markVisited(node);
        reached.add(node);

        ArrayList edges = node.getEdges();
        for (int i = 0; i < edges.size(); i++) {
            if (!isVisited(((Edge) edges.get(i)).getTarget()))
                visit(((Edge) edges.get(i)).getTarget());
        }
    }

    private boolean isVisited(Node node) {
        // A linear search through the list of ids.
        return visitedIds.contains(node.getId());
    }

    private void markVisited(Node node) {
        visitedIds.add(node.getId());
    }

    public Traversal(Node source) {
        this.reached = new ArrayList();
        this.visitedIds = new ArrayList();

        this.source = source;
        traverse();
    }

    private void traverse() {
        // The source is added and marked first, so reached always starts with it and no edge can
        // lead back into it.
        reached.add(source);
        markVisited(source);
        ArrayList edges = source.getEdges();
        for (int i = 0; i < edges.size(); i++) {
            if (!isVisited(((Edge) edges.get(i)).getTarget())) {
                visit(((Edge) edges.get(i)).getTarget());
            }
        }

        System.out.printf("Visited node: %d  Unvisited node: % d \n", visitedIds.size(),
                reached.size());
    }

    public Node getSource() {
        return this.source;
    }

    public ArrayList getReached() {
        return this.reached;
    }

    public void printPaths() {
        for (Object reachedNode : reached) {
            Node node = (Node) reachedNode;
            System.out.println(node.getName() + " - " + node.getDistance() + "  Path: "
                    + node.getPath());
        }
    }

}
