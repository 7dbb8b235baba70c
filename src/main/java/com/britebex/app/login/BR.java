/*
 * Gives each bindable variable name a fixed integer id from 0 to 13.
 * DataBinderMapperImpl.InnerBrLookup repeats the same id and name pairs, so a constant added or
 * renumbered here has to be changed there as well.
 */
package com.britebex.app.login;

public class BR {
  public static final int _all = 0;

  public static final int AdminLoginPinScreenViewModel = 1;

  public static final int ForgotPasswordViewModel = 2;

  public static final int LoginData = 3;

  public static final int LoginHistoryViewModel = 4;

  public static final int LoginPreference = 5;

  public static final int ProfileViewModel = 6;

  public static final int RememberPreference = 7;

  public static final int SigninViewModel = 8;

  public static final int ViewListener = 9;

  public static final int clickHandler = 10;

  public static final int position = 11;

  public static final int view = 12;

  public static final int viewModel = 13;
}
