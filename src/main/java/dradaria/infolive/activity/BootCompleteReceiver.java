/*
 * Receives a broadcast and, whatever its action, stores "1" under LOCATIONTRACKONOFF in the app
 * preferences; any exception during the write is caught and ignored.
 */
package dradaria.infolive.activity;

import dradaria.infolive.utils.PreferenceUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.safety.locationlistenerhelper.core.LocationTracker;

public class BootCompleteReceiver extends BroadcastReceiver {
    //============= Location Track ====================
    private LocationTracker locationTracker;

    @Override
    public void onReceive(Context context, Intent intent) {

        try{
            PreferenceUtil.getPref(context).edit()
                    .putString("LOCATIONTRACKONOFF", "1").apply();
        }catch(Exception e){
        }

    }
}
