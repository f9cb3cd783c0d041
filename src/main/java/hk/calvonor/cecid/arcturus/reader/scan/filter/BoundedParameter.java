/*
 * Parameter whose value is clamped into the range from min to max on each set, using
 * Comparable.compareTo.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

public class BoundedParameter extends Parameter
{
    protected Comparable min;
    protected Comparable max;

    /**
     * Takes max before min. The initial value goes straight to Parameter and is not clamped.
     */
    public BoundedParameter(String label, Comparable value, Comparable max, Comparable min) {
        super(label, value);

        this.min = min;
        this.max = max;
    }

    public Comparable getMax() {
        return max;
    }

    /**
     * With max 20 and min -20, 35 becomes 20, -30 becomes -20, and 5 stays 5.
     */
    public void setClamped(Comparable value) {

        if (value.compareTo(max) > 0) {
            value = max;
        }
        else if (value.compareTo(min) < 0) {
            value = min;
        }

        super.setValue(value);
    }

    @Override
    public void setValue(Object value) {
        setClamped((Comparable) value);
    }

    public Comparable getMin() {
        return min;
    }
}
