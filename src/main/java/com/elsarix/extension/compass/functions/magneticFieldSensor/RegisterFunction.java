/*
 * Native function that registers the magnetic field sensor using arguments from the runtime. It
 * returns the boolean from MagneticFieldSensor.register wrapped as an FREObject. On any exception,
 * such as an argument that cannot be read as an int or a bool, it passes the error to
 * Errors.handleException and returns null.
 */
package com.elsarix.extension.compass.functions.magneticFieldSensor;

import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;
import com.elsarix.extension.compass.utils.Logger;

public class RegisterFunction implements FREFunction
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
             // Both arguments are optional. With no arguments the rate is SENSOR_DELAY_NORMAL and
             // calibrated data is chosen, and a single argument sets only the rate while still
             // requesting calibrated data.
             int rate = SensorManager.SENSOR_DELAY_NORMAL;
             if ( args.length > 0 )
                 rate = args[0].getAsInt();
             
             boolean calibrated = true;
             if ( args.length > 1 )
                 calibrated = args[1].getAsBool();
             
             result = FREObject.newObject( ctx.magneticFieldSensor().register( rate, calibrated ) );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        
        return result;
    }
    
    
}
