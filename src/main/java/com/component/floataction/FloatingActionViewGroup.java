/*
 * Slides a bottom-anchored container inside a CoordinatorLayout down below the bottom edge or back
 * into view as content scrolls; the annotation attaches Behavior automatically. Behavior reacts to
 * AppBarLayout movement, to touch drags counted against a 50 dp threshold, and to flings, and each
 * path ends in animateScroll, which starts a Scroller from currentOffset and posts ScrollRunnable
 * every animation frame to move the view through applyOffset. currentOffset is the shared state: 0
 * is fully shown, the view's height is fully hidden, and onLayoutChild reapplies it after layout.
 */
package com.component.floataction;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 实现浮动按钮隐藏展示的容器
 */
// 2.写一个view跟随者，需要使用 @CoordinatorLayout.DefaultBehavior注解
@CoordinatorLayout.DefaultBehavior(FloatingActionViewGroup.Behavior.class)
public class FloatingActionViewGroup extends FrameLayout {

    public FloatingActionViewGroup(@NonNull Context context) {
        super(context);
    }

    public FloatingActionViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FloatingActionViewGroup(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //3.编写behavior，这是重点
    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionViewGroup> {

        //Views 显示出现动画
        private Scroller scroller;
        //当前按钮滚动的距离
        public int currentOffset;
        //滚动方向
        private boolean scrollDown;
        //last Y开始的地方
        public int lastTop;
        //触发显示/隐藏所需的滑动距离（px）
        public int flingThreshold;
        private static final int SNAP_DP = 50;

        private ScrollRunnable scrollRunnable;

        /**
         * Signed progress toward the drag threshold: negative while counting dy > 0 toward a hide,
         * positive while counting dy < 0 toward a show, and 0 when no count is running.
         */
        public int scrollAccumulator;

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        //依赖 AppBarLayout 的位置变化
        @Override
        public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull FloatingActionViewGroup child,
                                       @NonNull View dependency) {
            return dependency instanceof AppBarLayout;
        }

        //嵌套滚动被接受时计算触发阈值
        @Override
        public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout,
                                           @NonNull FloatingActionViewGroup child, @NonNull View directTargetChild,
                                           @NonNull View target, int axes, int type) {
            //dp转px
            flingThreshold = (int) (50 * coordinatorLayout.getResources().getDisplayMetrics().density);
        }

        private int getScrollDistance(View view, boolean show) {
            // Distance from currentOffset to the target: the view's height when the flag is true
            // (hidden), else 0 (shown). A height of 120 and an offset of 30 give 90 or -30.
            return show ? (view.getHeight() - currentOffset) : -currentOffset;
        }

        @Override
        public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull FloatingActionViewGroup child,
                                              @NonNull View dependency) {
            int top = dependency.getTop();
            // Every bar movement calls animateScroll, but only a change of direction starts an
            // animation, so a continuing collapse hides the view once.
            if (top > lastTop) {
                //AppBar 向下展开，显示按钮
                lastTop = top;
                animateScroll(child, false);
            } else if (top < lastTop) {
                //AppBar 向上收起，隐藏按钮
                lastTop = top;
                animateScroll(child, true);
            }
            return super.onDependentViewChanged(parent, child, dependency);
        }

        @Override
        public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull FloatingActionViewGroup child, int layoutDirection) {
            ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).gravity = Gravity.BOTTOM;
            // Parent layout clears any earlier offset, so shifting by currentOffset afterwards
            // keeps a hidden or half-hidden view where the animation left it; returning true means
            // CoordinatorLayout skips its own layout of this child.
            parent.onLayoutChild(child, layoutDirection);
            ViewCompat.offsetTopAndBottom(child, currentOffset);
            return true;
        }

        @Override
        public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull FloatingActionViewGroup child,
                                      int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            // The parent's height becomes an AT_MOST limit, whatever its original mode; returning
            // true marks measuring as done.
            parent.onMeasureChild(child,
                    parentWidthMeasureSpec, widthUsed,
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentHeightMeasureSpec),
                            View.MeasureSpec.AT_MOST), heightUsed);
            return true;
        }

        //快速滑动时根据方向隐藏或显示按钮
        @Override
        public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull FloatingActionViewGroup child, @NonNull View target,
                                        float velocityX, float velocityY) {
            // Returning false leaves the fling unconsumed, so the scrolling view still flings
            // while the container animates.
            if (velocityY > 0.0F) {
                startFling(child, true);
            } else if (velocityY < 0.0F) {
                startFling(child, false);
            }
            return false;
        }

        //4.写onStartNestedScroll方法，这里平时所见的功能都是垂直滑动，所以会是如下写法
        //这里就是确定 ChildView的滑动方式，是垂直滑动
        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                           @NonNull FloatingActionViewGroup child, @NonNull View directTargetChild,
                                           @NonNull View target, int axes, int type) {
            //确定滑动方向
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0 && type == 0;
        }

        /**
         * View滑动的变化量
         * <p>
         * 5.写onNestedPreScroll方法，每次滑动都是在这里进行处理
         */
        @Override
        public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionViewGroup child,
                                      @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
            // Only touch drags arrive, since onStartNestedScroll accepts type 0 alone. A direction
            // change or a fresh count restarts from the full threshold and drops partial progress.
            // With flingThreshold 150 and dy of 40, 60, 60 the value runs -150, -110, -50, +10;
            // the last step hides the view and startFling resets it to 0. The dy < 0 branch
            // mirrors this.
            if (dy > 0) {//dy>0表示手指上滑，隐藏按钮
                if (scrollAccumulator > 0) {
                    scrollAccumulator = -flingThreshold;
                }

                // Continued dragging after a trigger counts another threshold, but the repeated
                // startFling is ignored by animateScroll because the direction is unchanged.
                if (scrollAccumulator == 0) {
                    scrollAccumulator = -flingThreshold;
                }

                //dy>0，scrollAccumulator 一直相加
                scrollAccumulator += dy;
                if (scrollAccumulator >= 0) {
                    startFling(child, true);
                }

            } else if (dy < 0) {//dy<0表示手指下滑，显示按钮
                if (scrollAccumulator < 0) {
                    scrollAccumulator = flingThreshold;
                }

                if (scrollAccumulator == 0) {
                    scrollAccumulator = flingThreshold;
                }

                scrollAccumulator += dy;
                if (scrollAccumulator <= 0) {
                    scrollAccumulator = 0;
                    startFling(child, false);
                }
            }
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

        @Override
        public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionViewGroup child,
                                   @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        }

        @Override
        public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionViewGroup child,
                                       @NonNull View target, int type) {
            // Clearing at gesture end makes every new drag count a full threshold.
            scrollAccumulator = 0;
        }

        public void applyOffset(FloatingActionViewGroup layout, int offset) {
            // offsetTopAndBottom shifts by a delta, so moving from 30 to 50 applies 20 px
            // downward; storing offset lets onLayoutChild restore it.
            ViewCompat.offsetTopAndBottom(layout, offset - currentOffset);
            currentOffset = offset;
        }

        public void animateScroll(FloatingActionViewGroup layout, boolean scrollDown) {
            if (this.scroller == null) {
                this.scroller = new Scroller(layout.getContext());
            }
            //scrollDown 与上次是否相同：手指持续按着滑动不论是向上滑还是向下滑，都是只做一次动画就行了，
            // 否则你思考按钮展出动画时来个手指上滑，肯定不合理
            if (this.scrollDown != scrollDown) {
                // Because scrollDown starts false, a show request before any hide is skipped. The
                // running frame loop is removed first because it shares the Scroller that is about
                // to restart.
                if (this.scrollRunnable != null) {
                    layout.removeCallbacks(this.scrollRunnable);
                    this.scrollRunnable = null;
                }
                this.scrollDown = scrollDown;
                //scrollDown true 隐藏按钮，  false 显示按钮
                this.scroller.startScroll(0, this.currentOffset, 0, getScrollDistance(layout, scrollDown), 800);
                // The animation starts at the current offset, so reversing midway covers only the
                // remaining distance: hiding at 60 of 120 and then showing runs by -60 over 800
                // ms.
                this.scrollRunnable = new ScrollRunnable(layout);
                ViewCompat.postOnAnimation(layout, this.scrollRunnable);
            }
        }

        public void startFling(FloatingActionViewGroup layout, boolean scrollDown) {
            this.scrollAccumulator = 0;
            animateScroll(layout, scrollDown);
        }

        public class ScrollRunnable implements Runnable {
            public FloatingActionViewGroup view;

            public ScrollRunnable(FloatingActionViewGroup view) {
                this.view = view;
            }

            @Override
            public void run() {
                // computeScrollOffset is still true on the frame that reaches the end, so the
                // final offset is applied before reposting stops.
                if (Behavior.getScroller(Behavior.this).computeScrollOffset()) {
                    Behavior.this.applyOffset(this.view, Behavior.getScroller(Behavior.this).getCurrY());
                    ViewCompat.postOnAnimation(this.view, this);
                }
            }
        }

        public static Scroller getScroller(Behavior behavior) {
            return behavior.scroller;
        }

    }

}
