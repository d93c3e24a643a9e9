/*
 * Adds a fake accelerometer and a fake magnetic field sensor to the shadowed SensorManager of a
 * Robolectric activity. It then calls the extension's functions by name and pushes readings to
 * whatever listeners those functions registered. Events come back at once through the consumer
 * given to attach, so each printed event follows the reading that caused it. Order matters: attach
 * must come before any call, since the sensors need the context's activity.
 */
package com.elsarix.extension.compass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Does the AIR host's part on a Robolectric device: loads the extension, calls its functions by
 * name and prints each status event the app would receive. Run: mvn -q test -Dtest=CompassExample
 */
@RunWith(RobolectricTestRunner.class)
public class CompassExample
{
    private ShadowSensorManager sensors;

    @Test
    public void run()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow lets the example add sensors and hand readings straight to registered
        // listeners.
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor gravity = add(Sensor.TYPE_ACCELEROMETER);
        Sensor field = add(Sensor.TYPE_MAGNETIC_FIELD);

        FREExtension extension = new CompassExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        context.attach(activity, (code, level) -> System.out.println("  event " + code + " [" + level + "]"));
        Map<String, FREFunction> functions = context.getFunctions();

        call(functions, context, "magneticFieldSensor_isCalibratedDataAvailable");
        call(functions, context, "magneticFieldSensor_isUncalibratedDataAvailable");
        // The rate crosses as an AIR int; the tests show that a Boolean here gives null and an
        // error event.
        call(functions, context, "magneticFieldSensor_register", FREObject.newObject(SensorManager.SENSOR_DELAY_UI));
        send(field, 22.5f, -5.25f, -40);
        send(field, 23, -5, -41);
        call(functions, context, "magneticFieldSensor_unregister");

        call(functions, context, "compass_isSupported");
        call(functions, context, "compass_register");
        // Turning the flat device: magnetic north along its y axis, then its x axis, then its -y axis.
        float[][] fields = { { 0, 20, -40 }, { 20, 0, -40 }, { 0, -20, -40 } };
        // Each turn sends gravity before the field, so every field reading has a fresh pair and
        // can give a heading; the tests expect a raw heading of −90 when the field lies along x.
        for (float[] values : fields)
        {
            send(gravity, 0, 0, 9.81f);
            send(field, values);
        }
        call(functions, context, "compass_isRegistered");
        call(functions, context, "compass_unregister");

        // The context goes first: it unregisters its sensors before the extension's dispose clears
        // the static context that the listeners send through.
        context.dispose();
        extension.dispose();
    }

    private void call(Map<String, FREFunction> functions, FREContext context, String name, FREObject... args)
    {
        // A function that caught an exception returns null, and getAsBool on that null throws
        // NullPointerException.
        System.out.println(name + "() -> " + functions.get(name).call(context, args).getAsBool());
    }

    private Sensor add(int type)
    {
        Sensor sensor = ShadowSensor.newInstance(type);
        // addSensor makes the shadowed SensorManager return this sensor for its type.
        sensors.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values)
    {
        System.out.println("reading of " + sensor.getStringType() + " " + java.util.Arrays.toString(values));
        // Calls onSensorChanged of each listener registered for this sensor, at once and at high
        // accuracy.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build(), sensor);
    }
}
