/*
 * Priority queue of Nodes ordered by distance through Node.compareTo, so poll always returns the
 * node with the smallest current distance. update keeps that order correct after a node's distance
 * changes.
 */
package hk.melvevo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.PriorityQueue;

public class NodeQueue {
    private PriorityQueue queue;

    public NodeQueue() {
        queue = new PriorityQueue();
    }

    public int size() {
        return queue.size();
    }

    public void add(Node node) {
        queue.add(node);
    }

    public void addAll(Collection aCollection) {
        queue.addAll(aCollection);
    }

    public Boolean isNotEmpty() {
        return !queue.isEmpty();
    }

    public void update(Node node) {
        // The node is removed and added again because PriorityQueue only places an element when it
        // is inserted.
        queue.remove(node);
        queue.add(node);
    }

    public Node poll() {
        // Throws NoSuchElementException on an empty queue, so call isNotEmpty first.
        return (Node) queue.remove();
    }

    public void printQueue() {
        // The queue is drained to print nodes in distance order, then all of them are put back.
        ArrayList list = new ArrayList();
        System.out.println("Size of Q=" + queue.size());
            while (!queue.isEmpty()) {
            Node node = (Node) queue.remove();
            list.add(node);
            System.out.println(node.getName() + " distance=" + node.getDistance());
            }
        queue.addAll(list);
    }
}
