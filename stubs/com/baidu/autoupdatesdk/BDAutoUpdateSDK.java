// Stand-in for Baidu's auto-update SDK (com.baidu.autoupdatesdk): there is no newer version to fetch.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.util.Log;

public class BDAutoUpdateSDK {

    public static void silenceUpdateAction(Context context) {
        Log.i("BDAutoUpdateSDK", "silenceUpdateAction: no update service here, no newer version");
    }
}
