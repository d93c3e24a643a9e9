/*
 * Turns accelerometer and magnetometer readings into compass headings and sends them to the
 * runtime as status events through CompassExtension.context. Each event stores its sensor's
 * vector. Once both vectors are held, it derives a rotation matrix and orientation, sends a raw
 * heading event, and smooths the orientation through lowPass into the persistent filtered array
 * before storing the azimuth in degrees. Both vectors are then cleared so that each heading needs
 * a fresh pair, and every sensor event ends by sending the last filtered heading.
 */
package com.elsarix.extension.compass.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.compass.events.CompassEvent;

import java.util.Locale;

public class CompassSensorListener implements SensorEventListener
{

    public CompassSensorListener() 
    {
        reset();
    }
    
    
    /**
     * Accuracy -1 marks that no accuracy report has arrived yet. Clearing the vectors makes the
     * next heading wait for both sensors again.
     */
    public void reset()
    {
        filteredHeading	= 0;
        heading			= 0;

        sensorAccuracy	= -1;

        filtered[0]		= 0;
        filtered[1]		= 0;
        filtered[2]		= 0;

        accelVector     = null;
        magneticVector  = null;
    }
    
    
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) 
    {
        // The latest accuracy is kept so that every heading event can carry it; it is sent as a
        // US-locale decimal string.
        sensorAccuracy = accuracy;
        CompassExtension.context.dispatchStatusEventAsync( 
                CompassEvent.ACCURACY_CHANGED, 
                String.format(Locale.US, "%d", sensorAccuracy) );
    }

    
    
    @Override
    public void onSensorChanged(SensorEvent event) 
    {
        
        // Keep the latest accelerometer and magnetometer readings; once both
        // are present, compute the heading from the rotation matrix
        if ( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ) accelVector = event.values;
        if ( event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ) magneticVector = event.values;
        if ( accelVector != null && magneticVector != null )
        {
            float[] R = new float[9];
            float[] I = new float[9];
            // When getRotationMatrix returns false, both heading fields keep their previous
            // values, but the vectors are still cleared below.
            if ( SensorManager.getRotationMatrix( R, I, accelVector, magneticVector) ) 
            {
                // orientation contains the azimuth(direction), pitch and roll
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
                
                // Raw heading from the azimuth
                heading = Math.toDegrees( orientation[0] );
                // The raw heading is not shifted into 0 to 360, so it can be negative, and it
                // fills both heading fields of the event.
                CompassExtension.context.dispatchStatusEventAsync( 
                        CompassEvent.RAW_HEADING_UPDATED, 
                        CompassEvent.formatForEvent(heading, heading, sensorAccuracy) );
            
                // Optionally low-pass filter the orientation, then convert
                // the azimuth to degrees in the range 0 to 360
                float f[] = orientation;
                if ( filter )
                {
                    f = lowPass( orientation, filtered );
                }
                
                // Negative angles are shifted up by a full turn; for example an azimuth of -π/2
                // gives -90 degrees and then 270.
                filteredHeading = Math.toDegrees( f[0] );
                if ( filteredHeading < 0 )
                {
                    filteredHeading += 360;
                }
            }
            
            magneticVector = null;
            accelVector = null;
        }
        
        // Sent for every sensor reading, including readings that only store a vector, so it
        // repeats the last filtered heading until a new pair is processed. Before the first
        // heading it carries 0.
        CompassExtension.context.dispatchStatusEventAsync( 
                CompassEvent.HEADING_UPDATED, 
                CompassEvent.formatForEvent(filteredHeading, filteredHeading, sensorAccuracy) );
    }
    
    
    
    /**
    * Low-pass filters input into output in place, using kFilteringFactor
    * as the smoothing constant
    */
    protected float[] lowPass( float[] input, float[] output ) 
    {
        // Without a state array the input passes through unfiltered.
        if ( output == null )
            return input;
        
        for (int i = 0; i < input.length; i++) 
        {
            // fix jumps between PI and -PI (don't rotate through 0 degrees)
            if ( Math.abs( input[i] - output[i] ) > (1.5 * Math.PI))
            {
                // Example: with output 3.0 and input -3.0 the difference of 6.0 exceeds 1.5π
                // (about 4.71). The offset is -2π, so output becomes about -3.28, and the next
                // step moves it to about -3.24 instead of sweeping across 0.
                double offset = (input[i] - output[i] > 0) ? (2 * Math.PI) : (-2 * Math.PI);
                output[i] += offset;
            }
            
            // Each step moves the state 15% of the way to the input: from 0 toward 1.0 it gives
            // 0.15, then 0.2775. The array is updated in place and returned, so the caller's
            // result is the filtered array itself.
            output[i] = output[i] + kFilteringFactor * (input[i] - output[i]);
        }
        
        return output;
    }
    
    
    

    /*
    * Private 
    */
    private double  filteredHeading		= 0;
    private double  heading				= 0;
    private int     sensorAccuracy      = -1;
 
    private float[] accelVector         = null;
    private float[] magneticVector      = null;
    
    /**
     * When false, headings use the unsmoothed orientation; nothing in this class changes it.
     */
    private boolean     filter          = true;
                        
    private float	kFilteringFactor= 0.15f;
	
    /**
     * Holds the smoothed azimuth, pitch and roll in radians across events; reset sets all three to
     * zero.
     */
    private float[]     filtered        = new float[] { 0,0,0 };

    
    
}
