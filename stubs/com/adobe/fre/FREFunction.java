// Stand-in for the AIR runtime's Java API (the host that loads this extension); AIR supplies the real one.
package com.adobe.fre;

/**
 * One entry of a context's function table, called by AIR by its name.
 */
public interface FREFunction
{
    FREObject call( FREContext context, FREObject[] args );
}
