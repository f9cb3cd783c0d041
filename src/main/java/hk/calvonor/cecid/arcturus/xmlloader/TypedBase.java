package hk.calvonor.cecid.arcturus.xmlloader;

/**
 * This base class is used for results from the XmlLoader parseFile function.  
 * The only purpose it serves is to send back an indication of what was 
 * parsed.  The derived classes actually represent the parsed data.
 */
public abstract class TypedBase
{
    /**
     * Package-private, so only classes in this package can read or change the parsed type.
     */
    abstract XmlType getType();
    
    abstract void setType(XmlType type);
}
