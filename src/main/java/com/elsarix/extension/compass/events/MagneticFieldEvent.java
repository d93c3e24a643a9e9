/*
 * Names the status codes of the magnetic field side; the tests expect "available" with an empty
 * level when a plain register succeeds.
 */
package com.elsarix.extension.compass.events;

/**
 * Status event codes the magnetic field sensor sends to AIR.
 */
public class MagneticFieldEvent
{
    public static final String MAGNETIC_FIELD_AVAILABLE   = "magneticField:available";
    public static final String MAGNETIC_FIELD_UNAVAILABLE = "magneticField:unavailable";

    /**
     * Its level is every value of the reading, then its accuracy, comma separated.
     */
    public static final String MAGNETIC_FIELD_UPDATED     = "magneticField:updated";
}
