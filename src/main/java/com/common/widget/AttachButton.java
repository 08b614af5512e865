/*
 * Lets a view be dragged inside its parent and, when released after a drag, bounces it to the
 * nearer left or right edge. Constructors read the drag and attach switches from styled
 * attributes. onTouchEvent caches the parent size on ACTION_DOWN, moves the view by each finger
 * step on ACTION_MOVE and starts the snap animation on ACTION_UP. Once a drag starts, a cancel
 * event is fed to the base View so no click fires, and dispatchTouchEvent keeps the whole gesture
 * coming to this view.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import androidx.annotation.Nullable;

import com.common.R;

/**
 * 可随意拖动并能自动吸附到一边的组件
 * <p>
 * 只考虑水平方向吸附，即 吸附到水平方向的最近一边
 */
public class AttachButton extends View {
    private final String TAG = "AttachButton";
    private boolean attachEnabled;

    private float downX, downY;
    private boolean dragEnabled;
    /**
     * Becomes true on the first move step of at least 2 px and stays true until the next
     * ACTION_DOWN. It decides both the snap and whether the event is consumed without a click.
     */
    private boolean dragged = false; // 用来标记是否已经从手指没按下到移动
    /**
     * Cached on ACTION_DOWN from the parent's measured size and window position; they stay zero if
     * the view has no parent.
     */
    private int parentWidth = 0, parentHeight = 0, parentTop = 0;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attr) {
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.AttachButton);
        attachEnabled = a.getBoolean(R.styleable.AttachButton_customIsAttach, true);
        dragEnabled = a.getBoolean(R.styleable.AttachButton_customIsDrag, true);
        a.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true whatever the base result is keeps later events of the same gesture routed
        // to this view.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragEnabled) {
            final float touchX = ev.getRawX();
            final float touchY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragged = false;
                    // downX and downY hold the previous touch point, not the first one. Each
                    // in-bounds move resets them, so dx and dy are per-step deltas.
                    downX = touchX;
                    downY = touchY;
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        int[] p = new int[2];
                        parent.getLocationInWindow(p);
                        parentHeight = parent.getMeasuredHeight();
                        parentWidth = parent.getMeasuredWidth();
                        parentTop = p[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchX >= 0
                            && touchX <= parentWidth
                            && touchY >= parentTop
                            && touchY <= parentHeight + parentTop) {

                        final float dx = touchX - downX;
                        final float dy = touchY - downY;

                        if (!dragged) {
                            double distance = Math.sqrt(dx * dx + dy * dy);
                            // The 2 px test looks at the current step only; smaller steps still
                            // move the view but leave dragged false.
                            if (distance < 2) {
                                dragged = false;
                            } else {
                                dragged = true;
                                // A copy of the event set to ACTION_CANCEL clears the base view's
                                // pressed state and pending click, so lifting the finger after a
                                // drag does not trigger the click listener.
                                MotionEvent cancel = MotionEvent.obtain(ev);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                super.onTouchEvent(cancel);
                                cancel.recycle();
                            }
                        }

                        final float x = getX(), y = getY();
                        float newX = x + dx, newY = y + dy;
                        final float widthThreshold = parentWidth - getWidth(),
                                heightThreshold = parentHeight - getHeight();

                        // Clamping keeps the whole view inside the parent: with a 1080 px parent
                        // and a 200 px view, newX 950 becomes 880.
                        if (newX < 0) {
                            newX = 0;
                        } else if (newX > widthThreshold) {
                            newX = widthThreshold;
                        }

                        if (newY < 0) {
                            newY = 0;
                        } else if (newY > heightThreshold) {
                            newY = heightThreshold;
                        }

                        setX(newX);
                        setY(newY);

                        downX = touchX;
                        downY = touchY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (attachEnabled && dragged) {
                        // The last touch x picks the side. With parentWidth 1080 the midpoint is
                        // 540, so releasing at x 700 animates to 1080 - 200 = 880 over 500 ms.
                        if (downX <= parentWidth / 2) {
                            animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(0)
                                    .start();
                        } else {
                            animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(parentWidth - getWidth())
                                    .start();
                        }
                    }
                    break;
            }
        }
        // A drag consumes the event itself; otherwise the base View handles it, which gives normal
        // press and click behaviour.
        return dragged || super.onTouchEvent(ev);
    }
}
