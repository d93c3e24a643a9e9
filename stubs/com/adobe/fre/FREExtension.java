// Stand-in for the AIR runtime's Java API (the host that loads this extension); AIR supplies the real one.
package com.adobe.fre;

/**
 * The class AIR loads first: it initializes the extension, asks it for a context and disposes it.
 */
public interface FREExtension
{
    void initialize();

    FREContext createContext( String contextType );

    void dispose();
}
