/*
 * Ties a presenter's lifecycle to the fragment's. onCreate builds it through createPresenter and
 * passes it to onPresenterReady, onViewCreated attaches the fragment as its view, onDestroyView
 * detaches it, and onDestroy destroys and drops it. While a view exists, the fragment also listens
 * for LoginHelper login and logout broadcasts and forwards them to the onLogin and onLogout hooks.
 * createPresenter may return null: every presenter call is null-checked, but onPresenterReady
 * still receives the null.
 */
package com.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.CompetitionModel;
import unnamed.BasePresenter;
import unnamed.CompetitionView;
import unnamed.LoginHelper;

public abstract class BaseMvpFragment<P extends BasePresenter<? extends CompetitionModel, ? extends CompetitionView>> extends BaseFragment implements CompetitionView {

    private P presenter;

    /**
     * Hands the app's login and logout broadcasts to onLogin and onLogout while the view exists.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LoginHelper.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                onLogin();
            } else if (LoginHelper.ACTION_LOGOUT.equals(intent.getAction())) {
                onLogout();
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter and onPresenterReady run before super.onCreate, so overrides of either
        // cannot rely on anything Fragment.onCreate sets up.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }

        onPresenterReady(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The presenter cancels its requests, so no result reaches the detached view.
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Unregistering here pairs with the registration in onViewCreated, so each view instance
        // registers the receiver exactly once.
        LoginHelper.unregisterReceiver(getContext(), loginReceiver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // Runs each time a view is created, which can happen several times for one presenter,
            // for example when the fragment returns from the back stack.
            presenter.attachView(this);
        }
        LoginHelper.registerReceiver(getContext(), loginReceiver);
    }

    /**
     * The user logged in (any login screen).
     */
    public void onLogin() {
    }

    /**
     * The user logged out.
     */
    public void onLogout() {
    }

    public abstract P createPresenter();

    public void onPresenterReady(P presenter) {
    }

    public P getPresenter() {
        return presenter;
    }

}
