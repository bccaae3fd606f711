/*
 * Holds the integer ids that data binding uses to name bindable variables and properties. The ids
 * run from 0 to 23 in alphabetical order of the names, and layouts and binding calls refer to them
 * by these constants.
 */
package com.solvezo.zhenlipai.unimanager;

public class BR {
  /**
   * Id 0 stands for all properties at once, so a change reported with it refreshes every binding
   * of the object.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adapter = 2;

  public static final int bean = 3;

  public static final int closeListener = 4;

  public static final int confirmClick = 5;

  public static final int downloadRecord = 6;

  public static final int editMode = 7;

  public static final int fieldOption = 8;

  public static final int filterPresenter = 9;

  public static final int fullUpdate = 10;

  public static final int gridAdapter = 11;

  public static final int item = 12;

  public static final int messageAdapter = 13;

  public static final int onRefreshListener = 14;

  public static final int pagerAdapter = 15;

  public static final int presenter = 16;

  public static final int processor = 17;

  public static final int refreshListener = 18;

  public static final int shortEmptyPosition = 19;

  public static final int uiClickListener = 20;

  public static final int uploadRecord = 21;

  public static final int video = 22;

  public static final int viewModel = 23;
}
