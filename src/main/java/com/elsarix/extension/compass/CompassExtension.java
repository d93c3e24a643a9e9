/*
 * Logs each lifecycle call. On createContext it builds a CompassContext and also stores it in the
 * static context field, which the sensor listeners dispatch through; dispose clears that field. A
 * later createContext replaces the stored one, so only the newest context gets listener events.
 */
package com.elsarix.extension.compass;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.extension.compass.utils.Logger;

/**
 * The class AIR loads: it creates the one context that the sensor listeners dispatch through.
 */
public class CompassExtension implements FREExtension
{
    public static String TAG = CompassExtension.class.getSimpleName();

    public static FREContext context = null;


    @Override
    public void initialize()
    {
        Logger.d(TAG, "initialize()");
    }


    @Override
    public FREContext createContext( String contextType )
    {
        Logger.d(TAG, String.format("createContext( %s )", contextType));
        context = new CompassContext();
        return context;
    }


    @Override
    public void dispose()
    {
        Logger.d(TAG, "dispose()");
        context = null;
    }

}
