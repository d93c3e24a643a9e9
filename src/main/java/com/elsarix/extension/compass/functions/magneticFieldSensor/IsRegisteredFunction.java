/*
 * Native function that reports whether the magnetic field listener is held. It casts the context
 * to CompassContext and wraps MagneticFieldSensor.isRegistered in an FREObject. Any exception,
 * including a failed cast, goes to Errors.handleException, and the call then returns null.
 */
package com.elsarix.extension.compass.functions.magneticFieldSensor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;
import com.elsarix.extension.compass.utils.Logger;

public class IsRegisteredFunction implements FREFunction
{
    public static String TAG = UnregisterFunction.class.getSimpleName();
    
    
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        Logger.d(TAG, "call()");
        
        FREObject result = null;
        try
        {
             CompassContext ctx = ((CompassContext) context);
             result = FREObject.newObject( ctx.magneticFieldSensor().isRegistered() );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        
        return result;
    }
    
    
}
