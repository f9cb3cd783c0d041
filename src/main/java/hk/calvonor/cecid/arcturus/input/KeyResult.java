/*
 * Immutable value from MultiTapMode.processKey: the chosen character and a flag that processKey
 * sets true on a fresh key and false while cycling.
 */
package hk.calvonor.cecid.arcturus.input;

public class KeyResult
{
    private final boolean replacePrevious;
    private final char character;
    
    public KeyResult(final boolean replacePrevious, final char character)
    {
        this.replacePrevious = replacePrevious;
        this.character = character;
    }
    
    public boolean isReplacePrevious()
    {
        return replacePrevious;
    }
    
    public char getCharacter()
    {
        return character;
    }
}
