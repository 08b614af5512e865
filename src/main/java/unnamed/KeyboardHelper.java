/*
 * Works out whether the soft keyboard is showing by comparing the root view's height with the
 * window's visible display frame on each layout change of the root view. It tells a listener when
 * visibility flips, or when the height changes while the keyboard is shown. The navigation bar
 * height is read on each observeKeyboard call and subtracted while a measured gap has matched it
 * exactly, so a bar that appears is not taken for a keyboard. The static helpers show or hide the
 * input method for a view and do nothing for a null view or a missing service.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘监听工具类
 */
public class KeyboardHelper {

    /**
     * Last positive keyboard height measured. It is kept when the keyboard hides, so reopening at
     * the same height counts as unchanged.
     */
    private int keyboardHeight = 0;
    private boolean keyboardHeightChanged = false;
    private boolean navigationBarShown = false;
    private OnKeyboardChangeListener listener;
    /**
     * Visibility sent in the last callback; a callback fires only when the new measurement differs
     * from it or the height changed while visible.
     */
    private boolean lastReportedVisible = false;
    private View watchedView;
    private int navigationBarHeight = 0;

    /**
     * 键盘隐藏和显示时的回调
     */
    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean show, int keyboardHeight, int targetBottomDistance);
    }

    public static int readNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources r = context.getResources();
        // Looks up the platform's own "navigation_bar_height" dimension by name in the "android"
        // package and converts it to pixels for this context's display.
        int id = r.getIdentifier("navigation_bar_height", "dimen", "android");
        return r.getDimensionPixelSize(id);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(view, 0); //显示键盘
    }

    /**
     * 为一个view 注册键盘监听事件
     */
    public void observeKeyboard(final View view, final OnKeyboardChangeListener listener) {
        if (view == null || listener == null) {
            return;
        }

        final View rootView = view.getRootView();
        if (rootView == null) {
            return;
        }

        navigationBarHeight = readNavigationBarHeight(view.getContext());

        watchedView = view;
        this.listener = listener;

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int rootHeight = rootView.getHeight();
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Example: root height 2000 and visible bottom 1880 give a gap of 120. With a 120
                // px navigation bar this sets the flag, and the subtraction below leaves 0, so the
                // keyboard counts as hidden. A later bottom of 1100 then gives 2000 - 120 - 1100 =
                // 780 px of keyboard. Only a gap of exactly 0 clears the flag again.
                int heightDiff = rootHeight - r.bottom;

                if (heightDiff == navigationBarHeight) { //认为显示出了键盘，然而是底部导航条(NavigationBar)将键盘“挤压”导致跟布局高度发生变化
                    navigationBarShown = true;
                } else if (rootHeight - r.bottom == 0) {
                    navigationBarShown = false;
                }

                boolean keyboardVisible;
                heightDiff = rootHeight - (navigationBarShown ? navigationBarHeight : 0) - r.bottom;
                if (heightDiff > 0) {
                    if (keyboardHeight != heightDiff) {
                        keyboardHeightChanged = true;
                        keyboardHeight = heightDiff;
                    } else {
                        keyboardHeightChanged = false;
                    }
                    keyboardVisible = true;
                } else {
                    keyboardVisible = false;
                    // A hidden keyboard is always reported with height 0, while keyboardHeight
                    // keeps the last shown height.
                    heightDiff = 0;
                }

                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int mHeight = view.getHeight();

                if (lastReportedVisible != keyboardVisible ||
                        (keyboardVisible && keyboardHeightChanged)) {
                    if (listener != null) {
                        // The last argument is how far the watched view's bottom reaches below the
                        // visible frame. A view at screen y 1500 with height 200 and a visible
                        // bottom of 1100 gives 600; a negative value means the view ends above the
                        // keyboard.
                        listener.onKeyboardChanged(keyboardVisible, heightDiff, location[1] + mHeight - r.bottom);
                    }
                    lastReportedVisible = keyboardVisible;
                }
            }
        });

    }
}
