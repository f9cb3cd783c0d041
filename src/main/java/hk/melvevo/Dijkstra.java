/*
 * Finds shortest-path distances by Dijkstra's method over the nodes a Traversal reached. The
 * constructor sets the traversal's source to distance 0 and puts every reached node into a
 * NodeQueue ordered by distance. run repeatedly takes the closest node and relaxes its edges. When
 * a cheaper cost is found, it stores the new distance on the neighbour and gives it a copy of the
 * parent's name path with its own name added.
 */
package hk.melvevo;

import java.util.ArrayList;
import java.util.Hashtable;

public class Dijkstra {

    private Traversal traversal;
    private NodeQueue queue = new NodeQueue();
    private Hashtable visitedTable = new Hashtable<>();
    private Node source, target;

    public Dijkstra(Traversal traversal, Node sourceNode, Node targetNode) {
        this.traversal = traversal;
        this.target = targetNode;
        this.source = sourceNode;
        // Distance must be set before addAll, because the priority queue places each node when it
        // is inserted and would not move it later.
        traversal.getSource().setDistance(0);
        queue.addAll(traversal.getReached());
    }

    public void run() {

        System.out.printf("length of 'ProorityQ' : %d\n", queue.size());

        // Seeds the path with the source's own name, so every path copied from it starts there.
        source.addToPath(source.getName());

        while (queue.isNotEmpty()) {
            Node node = queue.poll();
            ArrayList edges = node.getEdges();

            for (int i = 0; i < edges.size(); i++) {
                Edge edge = (Edge) edges.get(i);
                Node neighbour = edge.getTarget();
                Integer costUp = edge.getWeight() + node.getDistance();
                System.out.printf("Node %s  :  Edge %s  :  CostUp %d\n", node.getName(),
                        edge.getTarget().getName(), costUp);
                // For example, with A at 0 and an edge A→B of weight 5, costUp is 5, which is
                // below 999999, so B becomes 5 with path [A, B].
                if (costUp.compareTo(neighbour.getDistance()) < 0) {
                    neighbour.setDistance(costUp);
                    // The node is re-queued because changing its distance does not reorder the
                    // priority queue.
                    queue.update(neighbour);
                    // getPath returns a copy, so the neighbour gets its own list and appending to
                    // it leaves the parent's path untouched.
                    neighbour.setPath(node.getPath());
                    neighbour.addToPath(edge.getTarget().getName());
                }
            }
        }
    }

    public void printQueue() {
        queue.printQueue();
    }
}
