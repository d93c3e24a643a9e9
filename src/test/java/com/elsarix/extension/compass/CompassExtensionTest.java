/*
 * Tests the extension through its function table under Robolectric, as AIR would. Each test gets a
 * new context attached to a built activity, and its status events are collected as "code level"
 * strings. Readings are handed straight to the registered listeners, so every event arrives before
 * the next assertion.
 */
package com.elsarix.extension.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Calls the context's function table as AIR does and checks what the app receives. */
@RunWith(RobolectricTestRunner.class)
public class CompassExtensionTest
{
    /**
     * Each entry is the code, a space, then the level.
     */
    private final List<String> events = new ArrayList<>();
    private ShadowSensorManager sensors;
    private FREContext context;

    @Before
    public void createContext()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // createContext also sets the static CompassExtension.context that the listeners dispatch
        // through, so each test's context replaces the last one.
        context = new CompassExtension().createContext("");
        context.attach(activity, (code, level) -> events.add(code + " " + level));
    }

    private boolean call(String name, FREObject... args)
    {
        // A null result from an error path would make getAsBool throw NullPointerException.
        return context.getFunctions().get(name).call(context, args).getAsBool();
    }

    private Sensor add(int type)
    {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values)
    {
        // Accuracy 2 ends every magnetic level, as the expected strings below show.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, values).setAccuracy(2).setTimestamp(1).build(), sensor);
    }

    private double[] lastLevel(String code)
    {
        // Takes the last event with this code and parses its comma-separated level:
        // "compass:headingUpdated 346.5,346.5,-1" gives {346.5, 346.5, -1}. It throws
        // NoSuchElementException if no such event was sent.
        String last = events.stream().filter(e -> e.startsWith(code + " ")).reduce((a, b) -> b).get();
        return java.util.Arrays.stream(last.substring(code.length() + 1).split(",")).mapToDouble(Double::parseDouble).toArray();
    }

    @Test
    public void availabilityFollowsTheSensors()
    {
        assertFalse(call("magneticFieldSensor_isCalibratedDataAvailable"));
        assertFalse(call("magneticFieldSensor_isUncalibratedDataAvailable"));
        add(Sensor.TYPE_MAGNETIC_FIELD);
        add(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        assertTrue(call("magneticFieldSensor_isCalibratedDataAvailable"));
        assertTrue(call("magneticFieldSensor_isUncalibratedDataAvailable"));
    }

    @Test
    public void readingsReachTheAppUntilUnregistered()
    {
        Sensor field = add(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        // Only the uncalibrated sensor exists here, and the six-value reading below reaches the
        // app.
        assertTrue(call("magneticFieldSensor_register", FREObject.newObject(1), FREObject.newObject(false)));
        assertTrue(call("magneticFieldSensor_isRegistered"));
        send(field, 1.5f, -2, 30, 0.25f, 0, -1);
        // Unlike the plain register in the next test, this one is expected to send no
        // magneticField:available event.
        assertEquals(List.of("magneticField:updated 1.500000,-2.000000,30.000000,0.250000,0.000000,-1.000000,2"), events);

        assertTrue(call("magneticFieldSensor_unregister"));
        assertFalse(call("magneticFieldSensor_isRegistered"));
        // Sent after unregister, this reading must reach no listener, so the count stays at one.
        send(field, 1, 2, 3, 4, 5, 6);
        assertEquals(1, events.size());
    }

    @Test
    public void registerOfAMissingFormFails()
    {
        add(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        // With only the uncalibrated form present, a plain register is expected to fail. Once the
        // calibrated sensor is added it succeeds and sends one available event with an empty
        // level.
        assertFalse(call("magneticFieldSensor_register"));
        add(Sensor.TYPE_MAGNETIC_FIELD);
        assertTrue(call("magneticFieldSensor_register"));
        assertEquals(List.of("magneticField:available "), events);
    }

    @Test
    public void aWrongArgumentGivesNullAndAnErrorEvent()
    {
        // A Boolean where the rate int belongs makes getAsInt throw, so the function returns null
        // and the exception's message becomes the error event's level.
        assertNull(context.getFunctions().get("magneticFieldSensor_register").call(context, new FREObject[] { FREObject.newObject(true) }));
        assertEquals(List.of("error Type mismatch: true is not an int"), events);
    }

    @Test
    public void compassNeedsBothSensors()
    {
        add(Sensor.TYPE_MAGNETIC_FIELD);
        assertFalse(call("compass_isSupported"));
        assertFalse(call("compass_register"));
        add(Sensor.TYPE_ACCELEROMETER);
        assertTrue(call("compass_isSupported"));
    }

    @Test
    public void pairedReadingsGiveHeadingsUntilUnregistered()
    {
        Sensor gravity = add(Sensor.TYPE_ACCELEROMETER);
        Sensor field = add(Sensor.TYPE_MAGNETIC_FIELD);
        assertTrue(call("compass_register"));
        assertFalse(call("compass_register"));
        assertTrue(call("compass_isRegistered"));

        // Lying flat with magnetic north along the device's x axis, the top points west.
        send(gravity, 0, 0, 9.81f);
        send(field, 20, 0, -40);
        // The raw level's first field is the unsmoothed heading. Smoothing from 0 gives 0.15 × −90
        // = −13.5, shown next as 346.5.
        assertEquals(-90, lastLevel("compass:rawHeadingUpdated")[0], 1e-3);
        // The filter moves 0.15 of the way from 0, then wraps into 0..360.
        assertEquals(360 - 13.5, lastLevel("compass:headingUpdated")[0], 1e-3);
        // Index 2 is the accuracy field of formatForEvent's level.
        assertEquals(-1, lastLevel("compass:headingUpdated")[2], 0);

        // A heading waits for a fresh reading of each sensor.
        send(field, 20, 0, -40);
        assertEquals(1, events.stream().filter(e -> e.startsWith("compass:rawHeadingUpdated")).count());

        assertTrue(call("compass_unregister"));
        assertFalse(call("compass_isRegistered"));
        int before = events.size();
        send(gravity, 0, 0, 9.81f);
        assertEquals(before, events.size());
    }
}
