/*
 * Draws the bitmap unchanged while collapsed, and rotated half a turn about the centre of its
 * bounds while expanded. setExpanded flips the flag and requests a redraw.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * Expand arrow: the bitmap as given while collapsed, turned upside down while expanded.
 */
public class ExpandIconDrawable extends BitmapDrawable {
    private boolean expanded;

    public ExpandIconDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!expanded) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.rotate(180f, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        // Restoring to the saved count undoes the rotation, so later drawing on the shared canvas
        // isn't flipped.
        canvas.restoreToCount(save);
    }
}
