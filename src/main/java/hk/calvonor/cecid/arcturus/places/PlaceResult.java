/*
 * Mutable holder for one place from a search reply, filled field by field by PlaceSearch. Name,
 * vicinity and coordinates are null until set, and coordinates are kept as the text read from the
 * reply.
 */
package hk.calvonor.cecid.arcturus.places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaceResult
{
        private String name;
        private String vicinity;
        /**
         * PlaceSearch sets latitude and longitude only when the result has a geometry element.
         */
        private String latitude;
        private String longitude;
        private final List types = new ArrayList();
        
        public String getName()
        {
            return this.name;
        }
        
        public void setName(final String name)
        {
            this.name = name;
        }
        
        public String getVicinity()
        {
            return this.vicinity;
        }
        
        public void setVicinity(final String vicinity)
        {
            this.vicinity = vicinity;
        }
    	
        /**
         * A read-only view over the live list, so later addType calls show through it while
         * callers cannot add.
         */
        public List getTypes()
        {
            return Collections.unmodifiableList(this.types);
        }
        
        /**
         * Duplicates are kept, and order follows the reply.
         */
        public void addType(final String type)
        {
            this.types.add(type);
        }
        
        public String getLatitude()
        {
            return this.latitude;
        }
        
        public void setLatitude(final String latitude)
        {
            this.latitude = latitude;
        }
        
        public String getLongitude()
        {
            return this.longitude;
        }
        
        public void setLongitude(final String longitude)
        {
            this.longitude = longitude;
        }
}
