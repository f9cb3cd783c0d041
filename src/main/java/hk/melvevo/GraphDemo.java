/*
 * Builds a five-node directed graph, collects the nodes reachable from A, runs Dijkstra over them,
 * and prints the distances and paths. It then walks the path to E hop by hop, printing each edge's
 * weight and delay.
 */
package hk.melvevo;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class GraphDemo {
    static Logger LOG = Logger.getLogger("graphs");

    private static void printLine(String info) {
        System.out.println(info);
    }

    public static void main(String[] args) {
        Node nodeA = new Node("A");
        Node nodeB = new Node("B");
        Node nodeC = new Node("C");
        Node nodeD = new Node("D");
        Node nodeE = new Node("E");

        nodeA.addEdge(nodeB, 5, 10, "");
        nodeA.addEdge(nodeC, 20, 20, "");
        nodeB.addEdge(nodeD, 1, 30, "");
        nodeC.addEdge(nodeD, 3, 40, "");
        nodeD.addEdge(nodeC, 3, 40, "");
        nodeC.addEdge(nodeE, 1, 50, "");
        nodeD.addEdge(nodeE, 100, 60, "");

        Traversal traversal = new Traversal(nodeA);
        // nodeA goes in the source slot, whose name seeds the paths, so every path begins with A.
        Dijkstra search = new Dijkstra(traversal, nodeA, nodeE);
        // Traced: A 0, then B 5, D 6, then C drops from 20 to 9 through D, and E drops from 106 to
        // 10 through C, giving the path [A, B, D, C, E].
        search.run();
        // run empties the queue, so this prints a size of 0.
        search.printQueue();

        printLine("done");
        traversal.printPaths();

        System.out.println("Path from A - E: " + nodeE.getPath());

        ArrayList path = nodeE.getPath();
        // An unreached node, or the source itself, has fewer than two names in its path, so it has
        // no hop to print.
        if (path.size() < 2)
            return;

        for (int i = 1; i < path.size(); i++) {
            System.out.printf("%s->%s", path.get(i - 1), path.get(i));

            String fromNode = (String) path.get(i - 1);
            String toNode = (String) path.get(i);

            // The from-node is found by a case-insensitive name match among the reached nodes, and
            // weight:delay is printed for each of its edges that leads to the to-node, for example
            // " 5:10" for A->B.
            for (Object obj : traversal.getReached()) {
                Node node = (Node) obj;
                if (node.getName().equalsIgnoreCase(fromNode)) {
                    ArrayList edges = node.getEdges();
                    for (int j = 0; j < edges.size(); j++) {
                        if (((Edge) edges.get(j)).getTarget().getName().equalsIgnoreCase(toNode))
                            System.out.printf(" %s:%s   ", ((Edge) edges.get(j)).getWeight(),
                                    ((Edge) edges.get(j)).getDelay());
                    }
                }
            }
        }

    }

}
