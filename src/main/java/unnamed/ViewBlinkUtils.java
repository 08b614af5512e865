package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Makes a view blink (fade out and in, endlessly) until stopped, e.g. the running-minute mark
 * of a live match.
 */
public final class ViewBlinkUtils {
    private static final long BLINK_DURATION = 500;

    private ViewBlinkUtils() {
    }

    public static void startBlink(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(BLINK_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void stopBlink(View view) {
        view.clearAnimation();
    }
}
