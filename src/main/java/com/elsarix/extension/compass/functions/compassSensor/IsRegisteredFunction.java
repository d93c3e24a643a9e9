/*
 * Casts the context AIR passes to CompassContext, asks its compass sensor whether it is registered
 * and wraps the answer as an AIR Boolean. Any exception, including a failed cast, goes to
 * Errors.handleException as an "error" event. In that case the call returns null.
 */
package com.elsarix.extension.compass.functions.compassSensor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;
import com.elsarix.extension.compass.utils.Logger;

/**
 * Reports whether compass headings are currently being sent, as an AIR Boolean.
 */
public class IsRegisteredFunction implements FREFunction
{
    public static String TAG = IsRegisteredFunction.class.getSimpleName();
    
    
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        Logger.d(TAG, "call()");
        
        FREObject result = null;
        try
        {
             CompassContext ctx = ((CompassContext) context);
             result = FREObject.newObject( ctx.compassSensor().isRegistered() );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        
        return result;
    }
    
    
}
