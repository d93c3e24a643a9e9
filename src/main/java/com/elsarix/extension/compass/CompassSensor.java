/*
 * Builds a compass from the device accelerometer and magnetometer, both feeding one
 * CompassSensorListener. The constructor takes the SensorManager from the FREContext's activity.
 * register attaches the listener to both sensors at one rate, and unregister detaches it and
 * clears the sensor fields. Registration state is known only from whether _sensorListener is
 * non-null, so each register or unregister call takes effect at most once per cycle.
 */
package com.elsarix.extension.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.elsarix.extension.compass.listeners.CompassSensorListener;
import com.elsarix.extension.compass.utils.Logger;

public class CompassSensor 
{

    public static String TAG = CompassSensor.class.getSimpleName();
    
    public CompassSensor( FREContext context ) 
    {
        _context = context;
        _sensorManager = (SensorManager) _context.getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    
    
    /**
     * Needs both default sensors; if either one is missing the result is false.
     */
    public boolean isSupported()
    {
        return _sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ) != null
            && _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ) != null;
    }
    
    
    public boolean isRegistered()
    {
        return _sensorListener != null;
    }
    
    
    
    
    /**
     * Returns false without changing anything when a sensor is missing or a listener is already
     * attached, so repeated calls do not stack listeners. rate goes to registerListener unchanged,
     * for example a SensorManager delay constant.
     */
    public boolean register( int rate )
    {
        Logger.d(TAG, String.format("register( %d )", rate));
        
        boolean success = false;
        if (isSupported() && !isRegistered())
        {
            _accelerometer  = _sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
            _magnetometer   = _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
            
            if ( _accelerometer != null && _magnetometer != null )
            {
                _sensorListener = new CompassSensorListener();
                
                _sensorManager.registerListener( _sensorListener, _accelerometer, rate );
                _sensorManager.registerListener( _sensorListener, _magnetometer, rate );
                
                success = true;
            }
        }
        
        return success;
    }
    
    
    public boolean unregister( )
    {
        boolean success = false;
        if (isRegistered())
        {
            // One call removes the listener from both sensors at once.
            _sensorManager.unregisterListener( _sensorListener );
            _sensorListener = null;

            _accelerometer	= null;
            _magnetometer	= null;
            
            success = true;
        }
        
        return success;
    }
    
    
    
    /*
    * Private 
    */
    private FREContext		_context;
    private SensorManager _sensorManager	= null;
    private Sensor _accelerometer;
    private Sensor _magnetometer;
    
    private CompassSensorListener _sensorListener = null;
	
    
    
}
