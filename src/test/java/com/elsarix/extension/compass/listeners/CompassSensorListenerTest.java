/*
 * Checks that lowPass updates the filtered angle in place, stepping the short way across ±π.
 */
package com.elsarix.extension.compass.listeners;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompassSensorListenerTest
{
    @Test
    public void lowPassCrossesBetweenPiAndMinusPiTheShortWay()
    {
        float[] filtered = { -3.1f };
        // The short gap is 2π − 6.2 ≈ 0.083, and a 0.15 step along it gives −3.1125, which plus 2π
        // is ≈ 3.1707.
        new CompassSensorListener().lowPass(new float[] { 3.1f }, filtered);
        // Moves from -3.1 past -PI towards 3.1, not back through 0.
        assertEquals(-3.1 - 0.15 * (2 * Math.PI - 6.2) + 2 * Math.PI, filtered[0], 1e-4);
    }
}
