/*
 * Logs the exception and sends it to AIR as an "error" status event whose level is its message.
 * String.valueOf turns a null message into the text "null".
 */
package com.elsarix.extension.compass.utils;

import com.adobe.fre.FREContext;

/**
 * Reports an exception thrown by a function to the AIR app as an "error" status event.
 */
public class Errors
{
    public static String TAG = Errors.class.getSimpleName();

    public static final String ERROR = "error";


    public static void handleException( FREContext context, Exception e )
    {
        Logger.d(TAG, "handleException( " + e + " )");
        context.dispatchStatusEventAsync( ERROR, String.valueOf( e.getMessage() ) );
    }
}
