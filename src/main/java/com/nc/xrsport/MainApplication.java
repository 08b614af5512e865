/*
 * Sets up push (in the main process only) and app-wide initialization, then follows every
 * activity's lifecycle to run the IM connection and in-app goal alerts. Each resume records the
 * current activity, and one second later logs in to IM with the session token and installs this
 * object as the chat callback. onMessagesReceived shows messages only while a resumed MainActivity
 * on its match tab, or a MatchDetailActivity, is in front. Each message becomes a card on that
 * activity's decor view that slides up, waits, fades and removes itself.
 */
package com.nc.xrsport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import com.chat.sdk.impl.bean.MyMessageResult;
import com.common.CommonApplication;
import com.common.base.BaseActivity;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;
import com.nc.match.ui.matchdetail.MatchDetailActivity;

import java.util.List;

import unnamed.AppInfo;
import unnamed.ApiClient;
import unnamed.AppInitializer;
import unnamed.ChatCallback;
import unnamed.DensityUtils;
import unnamed.GoalAlertManager;
import unnamed.ImManager;
import unnamed.Logger;
import unnamed.MessageCallback;
import unnamed.PushManager;
import unnamed.UserSession;

public class MainApplication extends CommonApplication implements Application.ActivityLifecycleCallbacks, ChatCallback<MyMessageResult> {

    private static final int MAX_GOAL_POPUPS = 2;
    /**
     * Last resumed activity. It is not cleared on pause or destroy, so readers also check resumed
     * and isFinishing.
     */
    private Activity currentActivity;
    /**
     * Incremented on every start and never decremented here, so it counts starts since the process
     * began, not visible activities.
     */
    private int startedCount = 0;
    private boolean resumed = false;
    private MessageCallback messageCallback;
    private boolean hasPendingFlag;

    @Override
    public String getMainProcessName() {
        return "com.nc.xrsport";
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex is loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppInfo.isMainProcess()) {
            PushManager.getInstance().init(getApplicationContext());
        }
        AppInitializer.initialize(this);
        // Registered after initialization, so lifecycle callbacks only see an initialized app.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        DensityUtils.adaptActivity(this, activity);
        // Runs for every activity created and is undone in onActivityDestroyed for every activity
        // destroyed.
        ImManager.getInstance().register(this, ApiClient.getInstance().getImConfig());

        // Saved state in a process where no activity has started yet means the system restarted the
        // app; a recreation such as a rotation keeps its screen.
        if (savedInstanceState != null && startedCount == 0) {
            Intent intent = new Intent(activity, MainActivity.class);
            // NEW_TASK is needed because the activity is started from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.log("@@@@@@@@onActivityResumed");
        resumed = true;
        currentActivity = activity;
        // The Handler binds to the main looper, since lifecycle callbacks run there. Because this
        // runs on every resume, the IM login repeats each time an activity comes to the front
        // while a token exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = UserSession.getInstance().getImToken();
                if (!TextUtils.isEmpty(token)) {
                    ImManager.getInstance().login(null, token);
                }
                ImManager.getInstance().setChatCallback(MainApplication.this);
            }
        }, 1000);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.log("@@@@@@@@onActivityPaused");
        // Cleared on pause, so messages that arrive while no activity is in front are dropped.
        resumed = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Logger.log("@@@@@@@@onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Logger.log("@@@@@@@@onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.log("@@@@@@@@onActivityDestroyed");
        // Unregisters on each destroyed activity even if others remain; the next activity created
        // registers again.
        ImManager.getInstance().unregister(this);
    }

    @Override
    public void onMessagesReceived(List<MyMessageResult> msgReceive) {
        // For example, a message arriving between one activity's pause and the next one's resume
        // finds resumed false and is dropped.
        if (currentActivity == null || currentActivity.isFinishing() || !resumed) {
            return;
        }
        if (currentActivity instanceof MainActivity
                || currentActivity instanceof MatchDetailActivity) {
            if (currentActivity instanceof MainActivity) {
                BaseActivity bactivity = (BaseActivity) currentActivity;
                Fragment fragment = bactivity.getSupportFragmentManager().findFragmentById(R.id.container);
                // In MainActivity, alerts show only while MainFragment's selected tab is
                // MATCH_TAB_INDEX; any other fragment in the container does not block them.
                if (fragment instanceof MainFragment && ((MainFragment) fragment).getSelectedIndex() != MainFragment.MATCH_TAB_INDEX) {
                    return;
                }
            }
            // This is below 1 only when no activity has started yet in this process.
            if (startedCount < 1) {
                return;
            }
            for (MyMessageResult result : msgReceive) {
                if (result != null) {
                    showGoalMessage(result);
                    // consume is called once for each message shown; null entries are skipped and
                    // not consumed.
                    GoalAlertManager.getInstance().consume();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showGoalMessage(final MyMessageResult msgReceive) {
        // Inflated without a parent because addGoalView attaches it to the decor view with its own
        // layout params.
        final View goalView = LayoutInflater.from(this).inflate(R.layout.view_goal_msg, null);
        TextView time = goalView.findViewById(R.id.time);
        TextView goal_team = goalView.findViewById(R.id.goal_team);
        TextView loss_team = goalView.findViewById(R.id.loss_team);
        TextView type = goalView.findViewById(R.id.type);
        TextView goal_team_score = goalView.findViewById(R.id.goal_team_score);
        TextView loss_team_score = goalView.findViewById(R.id.loss_team_score);
        time.setText(msgReceive.minute);
        // 主队还是客队
        if (msgReceive.isHome()) {
            goal_team.setText(msgReceive.homeTeam);
            loss_team.setText(msgReceive.guestTeam);
            goal_team_score.setText(msgReceive.homeScore);
            loss_team_score.setText(msgReceive.guestScore);
        } else {
            goal_team.setText(msgReceive.guestTeam);
            loss_team.setText(msgReceive.homeTeam);
            goal_team_score.setText(msgReceive.guestScore);
            loss_team_score.setText(msgReceive.homeScore);
        }
        type.setText(msgReceive.type);

        // The card starts 80 dp below its resting place and slides up over 500 ms; the fade lasts
        // 300 ms.
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(goalView, "translationY", DensityUtils.dp2px(this, 80), 0).setDuration(500);
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(goalView, "alpha", 1f, 0f).setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        // hideAnim waits for both the 3000 ms delay and showAnim, which start together. The fade
        // therefore begins at 3 s, and the card is removed at about 3.3 s.
        animatorSet.play(hideAnim).after(3000).after(showAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the view from whatever parent it has, even if another activity is in
                // front by then.
                removeGoalView(goalView);
            }
        });
        // If the activity is finishing, the view is never added; the animation still runs, and
        // removeGoalView finds no parent.
        addGoalView(goalView);
        animatorSet.start();
    }

    public void removeGoalView(View goalView) {
        ViewGroup parent = (ViewGroup) goalView.getParent();
        if (parent != null) {
            parent.removeView(goalView);
        }
    }

    public void addGoalView(View goalView) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 25 dp side margins and 100 dp above the bottom edge. The decor view is a
            // FrameLayout, so the BOTTOM gravity applies.
            layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(CommonApplication.getAppContext(), 25);
            layoutParams.bottomMargin = DensityUtils.dp2px(CommonApplication.getAppContext(), 100);
            layoutParams.gravity = Gravity.BOTTOM;
            ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
            decorView.addView(goalView, layoutParams);
        }
    }
}
