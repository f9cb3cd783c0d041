package hk.calvonor.cecid.arcturus.xmlloader;

/**
 * This base class is used for results from the XmlLoader parseFile function.  
 * The only purpose it serves is to send back an indication of what was 
 * parsed.  The derived classes actually represent the parsed data.
 */
public class TypedResult extends TypedBase
{
    /**
     * Each result subclass sets this in its constructor. A plain TypedResult leaves it null until
     * setType is called.
     */
    private XmlType type;
    
    @Override
    XmlType getType()
    {
        return type;
    }
    
    @Override
    void setType(XmlType type)
    {
        this.type = type;
    }

}
