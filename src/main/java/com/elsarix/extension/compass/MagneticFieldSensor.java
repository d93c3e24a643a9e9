/*
 * Gives the FREContext access to the device magnetic field sensor, either calibrated or
 * uncalibrated. Each availability check first tests the platform version at which that sensor type
 * exists and then looks for a default sensor. register uses these checks to choose one sensor type
 * and attach a shared MagneticFieldSensorListener, and unregister detaches that listener and drops
 * it. Registration state is read only from whether the listener field is non-null.
 */
package com.elsarix.extension.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.elsarix.extension.compass.events.MagneticFieldEvent;
import com.elsarix.extension.compass.listeners.MagneticFieldSensorListener;
import com.elsarix.extension.compass.utils.Logger;

public class MagneticFieldSensor 
{
    public static String TAG = MagneticFieldSensor.class.getSimpleName();
           
    public MagneticFieldSensor( FREContext context ) 
    {
        _context = context;
        _sensorManager = (SensorManager) _context.getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    
    /*
    * Magnetic Field 
    */
    public boolean isCalibratedDataAvailable()
    {
        boolean supported = false;
        // On platforms older than CUPCAKE the sensor service is not queried and the result is
        // false.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE )
        {
            supported = _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ) != null;
        }
        return supported;
    }
    
    public boolean isUncalibratedDataAvailable()
    {
        boolean supported = false;
        // Below JELLY_BEAN_MR2 the uncalibrated type is not queried, and the result is false.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 )
        {
            supported = _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED ) != null;
        }
        return supported;
    }
    
    
    public boolean isRegistered()
    {
        return _sensorListener != null;
    }
    
    
    public boolean register( int rate, boolean calibrated )
    {
        Logger.d(TAG, String.format("register( %d, %b )", rate, calibrated));
        
        // The listener is created before any sensor check and then kept, so later calls reuse the
        // same instance.
        if (_sensorListener == null)
            _sensorListener = new MagneticFieldSensorListener();
            
        boolean success = false;
        // The calibrated and uncalibrated branches exclude each other, so each call tries only one
        // sensor type.
        if ( calibrated )
        {
            if ( isCalibratedDataAvailable() )
            {
                Sensor magnetic_field	= _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
                
                if ( magnetic_field != null )
                {
                    _sensorManager.registerListener( _sensorListener, magnetic_field, rate );
                    success = true;
                    
                    // Only the calibrated path reports availability to the runtime, as a status
                    // event with an empty payload. The uncalibrated path only returns the flag.
                    _context.dispatchStatusEventAsync(MagneticFieldEvent.MAGNETIC_FIELD_AVAILABLE, "");
                }
                else
                {
                    _context.dispatchStatusEventAsync(MagneticFieldEvent.MAGNETIC_FIELD_UNAVAILABLE, "");
                }
            }
        }
        if ( ! calibrated )
        {
            if ( isUncalibratedDataAvailable() )
            {
                Sensor magnetic_field	= _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED );
                
                if ( magnetic_field != null )
                {
                    _sensorManager.registerListener( _sensorListener, magnetic_field, rate );
                    success = true;
                }
            }
        }
        
		return success;
    }
    
    
    public boolean unregister( )
    {
        boolean success = false;			

        if (isRegistered())
        {
            // Removes the listener from whichever sensor it was attached to, so the next register
            // builds a fresh listener.
            _sensorManager.unregisterListener( _sensorListener );
            _sensorListener = null;
            success = true;
        }
        return success;
    }

    
	
    /*
    * Private 
    */
    private FREContext _context = null;
    private SensorManager _sensorManager = null;
    
    private MagneticFieldSensorListener _sensorListener = null;

}
