package com.common;

import androidx.fragment.app.Fragment;

/**
 * Fragment that carries one presenter object of any type, set by the factory method or the setter.
 */
public class PresenterHolder<P> extends Fragment {
  /**
   * Creates the holder and sets the presenter in one step.
   */
  public static <PP> PresenterHolder<PP> createWithPresenter(PP presenter) {
    PresenterHolder<PP> holder = new PresenterHolder<>();
    holder.setPresenter(presenter);
    return holder;
  }

  public P presenter;

  public P getPresenter() {
    return presenter;
  }

  public void setPresenter(P presenter) {
    this.presenter = presenter;
  }
}
