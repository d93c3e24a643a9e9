/*
 * Reads an optional rate from the first argument, passes it to compassSensor().register and
 * returns that result. The tests expect false while either sensor is missing, and false for a
 * second register while one is active. A first argument that is not an int makes getAsInt throw.
 * That is reported as an "error" event, and the call returns null.
 */
package com.elsarix.extension.compass.functions.compassSensor;

import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;
import com.elsarix.extension.compass.utils.Logger;

/**
 * Starts the compass headings at an optional rate passed from AIR, and returns whether they
 * started, as an AIR Boolean.
 */
public class RegisterFunction implements FREFunction
{
    public static String TAG = RegisterFunction.class.getSimpleName();
    
    
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        Logger.d(TAG, "call()");
        
        FREObject result = null;
        try
        {
             CompassContext ctx = ((CompassContext) context);
             // With no argument, registration uses the normal delay.
             int rate = SensorManager.SENSOR_DELAY_NORMAL;
             // Only the first argument is read; any further ones are ignored.
             if ( args.length > 0 )
                 rate = args[0].getAsInt();
             
             result = FREObject.newObject( ctx.compassSensor().register( rate ) );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        
        return result;
    }
    
    
}
