/*
 * Runs Dijkstra from A to E over a small graph with a cycle between C and D, and checks the
 * cheapest path, its cost and a node nothing reaches.
 */
package hk.melvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DijkstraTest {

    @Test
    public void findsTheCheapestPathAndLeavesUnreachableNodesWithout() {
        Node a = new Node("A"), b = new Node("B"), c = new Node("C"), d = new Node("D"), e = new Node("E");
        Node lonely = new Node("F");
        a.addEdge(b, 5, 10, "");
        a.addEdge(c, 20, 20, "");
        b.addEdge(d, 1, 30, "");
        c.addEdge(d, 3, 40, "");
        d.addEdge(c, 3, 40, "");
        c.addEdge(e, 1, 50, "");
        d.addEdge(e, 100, 60, "");
        lonely.addEdge(a, 1, 1, "");

        Traversal traversal = new Traversal(a);
        new Dijkstra(traversal, a, e).run();

        // The first number of addEdge acts as the cost here: A-B-D-C-E sums 5+1+3+1 = 10, beating
        // A-C-E at 21 and A-B-D-E at 106; F only points into the graph, so it keeps an empty path.
        assertEquals(Arrays.asList("A", "B", "D", "C", "E"), e.getPath());
        assertEquals(Integer.valueOf(10), e.getDistance());
        assertTrue(lonely.getPath().isEmpty());
    }
}
