/*
 * Defines the compass event codes and the text of a heading event's level.
 */
package com.elsarix.extension.compass.events;

import java.util.Locale;

/**
 * Status event codes the compass sends to AIR, and the format of a heading event's level.
 */
public class CompassEvent
{
    public static final String HEADING_UPDATED     = "compass:headingUpdated";
    public static final String RAW_HEADING_UPDATED = "compass:rawHeadingUpdated";
    public static final String ACCURACY_CHANGED    = "compass:accuracyChanged";


    /**
     * Gives "magneticHeading,trueHeading,accuracy", the headings in degrees.
     */
    public static String formatForEvent( double magneticHeading, double trueHeading, int accuracy )
    {
        // Locale.US keeps the decimal point a period, so the commas stay separators;
        // formatForEvent(346.5, 346.5, -1) gives "346.500000,346.500000,-1".
        return String.format(Locale.US, "%f,%f,%d", magneticHeading, trueHeading, accuracy);
    }
}
