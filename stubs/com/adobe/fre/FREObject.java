// Stand-in for the AIR runtime's Java API (the host that loads this extension); AIR supplies the real one.
package com.adobe.fre;

/**
 * An ActionScript value crossing to Java: a Boolean or an int here. A get of the wrong type throws.
 */
public class FREObject
{
    public static FREObject newObject( boolean value )
    {
        return new FREObject( value );
    }

    public static FREObject newObject( int value )
    {
        return new FREObject( value );
    }

    public int getAsInt()
    {
        // Throws IllegalStateException here, where AIR's FREObject throws
        // FRETypeMismatchException.
        if ( !( _value instanceof Integer ) )
            throw new IllegalStateException( "Type mismatch: " + _value + " is not an int" );
        return (Integer) _value;
    }

    public boolean getAsBool()
    {
        if ( !( _value instanceof Boolean ) )
            throw new IllegalStateException( "Type mismatch: " + _value + " is not a Boolean" );
        return (Boolean) _value;
    }

    private FREObject( Object value )
    {
        _value = value;
    }

    private final Object _value;
}
