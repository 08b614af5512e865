// Stand-in for the Shanyan one-key login SDK's click listener of custom views (com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface).
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Told when a custom view on the auth page is clicked, with the auth page as context.
 */
public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
