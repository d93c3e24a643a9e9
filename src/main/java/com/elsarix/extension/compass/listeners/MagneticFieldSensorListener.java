/*
 * Turns each reading into a magneticField:updated event and sends it through the static
 * CompassExtension.context. The level is each value with six decimals and a trailing comma, then
 * the accuracy as an integer.
 */
package com.elsarix.extension.compass.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.compass.events.MagneticFieldEvent;

import java.util.Locale;

/**
 * Sends every magnetic field reading to the shared extension context: its values (three calibrated
 * or six uncalibrated) and its accuracy.
 */
public class MagneticFieldSensorListener implements SensorEventListener
{

    /**
     * Accuracy changes send nothing; the accuracy travels only inside each reading's level.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) 
    {
    }


    @Override
    public void onSensorChanged(SensorEvent event) 
    {
        StringBuilder level = new StringBuilder();
        for (float value : event.values)
        {
            // For readings 1.5 and −2 at accuracy 2, this builds "1.500000,-2.000000,2".
            level.append( String.format(Locale.US, "%f,", value) );
        }
        level.append( String.format(Locale.US, "%d", event.accuracy) );

        CompassExtension.context.dispatchStatusEventAsync( 
                MagneticFieldEvent.MAGNETIC_FIELD_UPDATED, 
                level.toString() );
    }

}
