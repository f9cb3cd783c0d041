/*
 * Directed edge held by its starting Node, pointing to target. It carries a weight that Dijkstra
 * adds to distances, a delay that the demo prints, and a label; delay is the only field that can
 * be changed after construction.
 */
package hk.melvevo;

public final class Edge {
    private Node target;
    private Integer weight;
    private Integer delay;
    private String label;

    public Edge(Node target, Integer weight, Integer delay, String label) {
        this.target = target;
        this.weight = weight;
        this.delay = delay;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public Node getTarget() {
        return target;
    }

    public Integer getWeight() {
        return weight;
    }

    public Integer getDelay() {
        return delay;
    }

}
