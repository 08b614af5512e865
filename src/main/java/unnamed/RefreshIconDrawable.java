/*
 * Draws a bitmap turned about the centre of its bounds by a stored angle. The pull sets that angle
 * through setProgressRotation, and start() runs an endless linear animator that keeps setting it
 * until stop() cancels it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.LinearInterpolator;

/**
 * Refresh icon: a bitmap turned by the pull (setProgressRotation) and spun while refreshing
 * (start/stop).
 */
public class RefreshIconDrawable extends BitmapDrawable implements Animatable {
    /**
     * One full turn takes 800 ms, so the icon spins at 360 / 0.8 = 450 degrees per second.
     */
    private static final long TURN_DURATION = 800L;

    private float rotation;
    private ValueAnimator spinner;

    public RefreshIconDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setProgressRotation(float degrees) {
        rotation = degrees;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Saving and restoring the canvas keeps the rotation from carrying over to whatever the
        // host draws afterwards.
        int save = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        // The spin goes on from the angle the pull left.
        final float from = rotation;
        // The animated value 0 to 360 is added to the start angle. For example, a pull that left
        // 120 degrees spins through 120 to 480, so the icon does not jump when the spin begins.
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(TURN_DURATION);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgressRotation(from + (float) animation.getAnimatedValue());
            }
        });
        spinner.start();
    }

    @Override
    public void stop() {
        // Stopping leaves rotation at the last animated angle; it is not reset to zero.
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    public boolean isRunning() {
        return spinner != null && spinner.isRunning();
    }
}
