/*
 * A named, mutable filter setting. setValue and getValue are synchronized, so a value set on one
 * thread is seen by a filter reading it on another.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

public class Parameter
{
    protected String name;
    protected Object value;

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public synchronized void setValue(Object value) {
        this.value = value;
    }

    /**
     * True when the given type is the value's runtime class or a subclass of it: an Integer value
     * accepts Integer but not Number.
     */
    public boolean acceptsType(Class type) {
        return value.getClass().isAssignableFrom(type);
    }

    public synchronized Object getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    public String toString() {
        return this.value.toString();
    }
}
