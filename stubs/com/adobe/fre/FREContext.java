// Stand-in for the AIR runtime's Java API (the host that loads this extension); AIR supplies the real one.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * A context that the host created through FREExtension.createContext. The host hands it its
 * activity and receives its status events through attach.
 */
public abstract class FREContext
{
    /**
     * The host's part: the activity the extension runs in and where status events go.
     */
    public void attach( Activity activity, BiConsumer<String, String> statusEvents )
    {
        _activity = activity;
        _statusEvents = statusEvents;
    }

    public Activity getActivity()
    {
        return _activity;
    }

    public void dispatchStatusEventAsync( String code, String level )
    {
        // Calls the listener synchronously, unlike AIR's version, which queues the event.
        if ( _statusEvents != null )
            _statusEvents.accept( code, level );
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    private Activity _activity;
    private BiConsumer<String, String> _statusEvents;
}
