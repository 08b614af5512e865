// Stand-in for the Umeng share SDK's image media (com.umeng.socialize.media.UMImage), written from the app's calls only.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image to share, held as a Bitmap.
 */
public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, int drawableRes) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
