/*
 * Wraps compassSensor().isSupported() of the calling CompassContext. The tests expect false with
 * only a magnetic field sensor present, and true once an accelerometer is added. A thrown
 * exception becomes an "error" status event, and the call then returns null.
 */
package com.elsarix.extension.compass.functions.compassSensor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;
import com.elsarix.extension.compass.utils.Logger;

/**
 * Returns whether both sensors a heading needs are present, as an AIR Boolean.
 */
public class IsSupportedFunction implements FREFunction
{
    public static String TAG = IsSupportedFunction.class.getSimpleName();
    
    
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        Logger.d(TAG, "call()");
        
        FREObject result = null;
        try
        {
             CompassContext ctx = ((CompassContext) context);
             // The first use of compassSensor() on a context creates the sensor.
             result = FREObject.newObject( ctx.compassSensor().isSupported() );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        
        return result;
    }
    
    
}
