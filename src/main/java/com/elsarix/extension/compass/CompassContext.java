/*
 * Maps the names AIR calls to function objects and owns the two sensor wrappers those functions
 * act on. Each function casts the context it receives back to this class and reaches a sensor
 * through magneticFieldSensor() or compassSensor(). Both accessors create the sensor lazily, so
 * every call on one context shares one instance. dispose unregisters only the sensors that were
 * actually created.
 */
package com.elsarix.extension.compass;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsCalibratedDataAvailableFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsUncalibratedDataAvailableFunction;
import com.elsarix.extension.compass.functions.compassSensor.IsSupportedFunction;
import com.elsarix.extension.compass.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the sensors of one AIR context and the table of functions AIR calls by name.
 */
public class CompassContext extends FREContext
{
    public static String TAG = CompassContext.class.getSimpleName();


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A fresh map is built on every call; the shown functions keep no state of their own and
        // reach the sensors through the context instead.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "magneticFieldSensor_isCalibratedDataAvailable", new IsCalibratedDataAvailableFunction() );
        functionMap.put( "magneticFieldSensor_isUncalibratedDataAvailable", new IsUncalibratedDataAvailableFunction() );
        // Two packages hold classes with the same simple names, so these are written in full.
        functionMap.put( "magneticFieldSensor_isRegistered", new com.elsarix.extension.compass.functions.magneticFieldSensor.IsRegisteredFunction() );
        functionMap.put( "magneticFieldSensor_register", new com.elsarix.extension.compass.functions.magneticFieldSensor.RegisterFunction() );
        functionMap.put( "magneticFieldSensor_unregister", new com.elsarix.extension.compass.functions.magneticFieldSensor.UnregisterFunction() );

        functionMap.put( "compass_isSupported", new IsSupportedFunction() );
        functionMap.put( "compass_isRegistered", new com.elsarix.extension.compass.functions.compassSensor.IsRegisteredFunction() );
        functionMap.put( "compass_register", new com.elsarix.extension.compass.functions.compassSensor.RegisterFunction() );
        functionMap.put( "compass_unregister", new com.elsarix.extension.compass.functions.compassSensor.UnregisterFunction() );

        return functionMap;
    }


    /**
     * The sensors are created on first use, once the host has handed the context its activity.
     */
    public MagneticFieldSensor magneticFieldSensor()
    {
        if ( _magneticFieldSensor == null )
            _magneticFieldSensor = new MagneticFieldSensor( this );
        return _magneticFieldSensor;
    }


    public CompassSensor compassSensor()
    {
        if ( _compassSensor == null )
            _compassSensor = new CompassSensor( this );
        return _compassSensor;
    }


    @Override
    public void dispose()
    {
        Logger.d(TAG, "dispose()");
        // Checks for null so that dispose never constructs a sensor just to unregister it.
        if ( _magneticFieldSensor != null )
            _magneticFieldSensor.unregister();
        if ( _compassSensor != null )
            _compassSensor.unregister();
    }


    /*
    * Private 
    */
    private MagneticFieldSensor _magneticFieldSensor = null;
    private CompassSensor _compassSensor = null;

}
