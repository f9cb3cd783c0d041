/*
 * Collects a filter's tunable settings by reflection. Both methods scan the fields declared on the
 * runtime class and read each one whose declared type is Parameter or a subclass of it.
 * getParameters returns them as a list in reflection order, and getParameterMap keys them by
 * Parameter name.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractParametricTagFilter implements ParametricFilter
{
    private static final String LOG_TAG = "AbstractParametricTagFilter";

    public AbstractParametricTagFilter() {

    }

    public List getParameters() {
        List params = new ArrayList();
        Field fields[] = getClass().getDeclaredFields();

        for (Field field : fields) {
            // Matches on the declared field type, so a Parameter held in a field typed Object is
            // not picked up; getDeclaredFields also leaves out fields of superclasses.
            if (Parameter.class.isAssignableFrom(field.getType())) {

                try {
                    // Needed because subclasses keep their parameters private, as EmaTagFilter
                    // does with historyCoefficient.
                    field.setAccessible(true);
                    Parameter p = (Parameter) field.get(this);
                    params.add(p);
                }
                catch (Exception e) {
                    Log.e(LOG_TAG, "Error to get field", e);
                }
            }
        }

        return params;
    }

    public Map getParameterMap() {

        Map params = new HashMap();
        Field fields[] = getClass().getDeclaredFields();

        for (Field field : fields) {
            if (Parameter.class.isAssignableFrom(field.getType())) {

                try {
                    field.setAccessible(true);
                    Parameter p = (Parameter) field.get(this);
                    // Two parameters with the same name leave only the one read later; a null
                    // field makes getName throw, which the catch logs and skips.
                    params.put(p.getName(), p);
                }
                catch (Exception e) {
                    Log.e(LOG_TAG, "Error to get field", e);
                }

            }
        }

        return params;
    }

}
