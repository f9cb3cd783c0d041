/*
 * Menu entry for one search result: titled by the name given at construction. Its description is
 * the vicinity placed into googleplace_address, or googleplace_noaddress when the result has no
 * vicinity.
 */
package hk.calvonor.cecid.arcturus.places;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class PlaceMenuItem extends TextMenuItem
{
    private final PlaceResult place;
    
    public PlaceMenuItem(final String name,
            final PlaceResult place)
    {
        super(name);
        this.place = place;
    }
    

    @Override
    public String getDescription()
    {
        return place.getVicinity() != null ?
            ArcturusApp.getContext().getString(R.string.googleplace_address, place.getVicinity()) :
            ArcturusApp.getContext().getString(R.string.googleplace_noaddress);
    }
}
