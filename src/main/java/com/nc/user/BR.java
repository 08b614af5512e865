package com.nc.user;

/**
 * The user module's binding ids, as the data-binding build generates them: _all (0, any property)
 * and the layout variables. The names 1 to 3 are those the module's mapper lists.
 */
public class BR {
  public static final int _all = 0;

  public static final int view = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;

  public static final int fragment = 4;
}
