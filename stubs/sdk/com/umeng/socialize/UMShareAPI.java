// Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize), written from the app's calls only.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the activity results that platform apps would send back. No platform app exists here,
 * so no share waits for a result.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
