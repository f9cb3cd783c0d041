/*
 * Pairs each selectable filter with a display label and its class; both listed classes have public
 * no-argument constructors.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

public enum FilterType {

    NOOP("No-op filter", NoOpTagFilter.class),
    EMA("EMA filter", EmaTagFilter.class);

    private String label;
    private Class filterClass;

    FilterType(String label, Class filterClass) {
        this.label = label;
        this.filterClass = filterClass;
    }

    public String getLabel() {
        return this.label;
    }

    public Class getFilterClass() {
        return this.filterClass;
    }

}
