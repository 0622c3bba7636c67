/*
 * Style and theme resource IDs, applied with setTheme or a Dialog constructor. R$style.SpinKitView
 * is a style ID, which is a different kind of value from the int array R$styleable.SpinKitView.
 */
package com.cyrenix.utilsbasemodule;

public final class R$style {
  public static final int BigImageTheme = 0x7f1300e4;

  public static final int Dialog_style = 0x7f1300e9;

  public static final int NormalDialogStyle = 0x7f1300f5;

  public static final int SpinKitView = 0x7f13012c;

  public static final int SpinKitView_Large = 0x7f13012d;

  public static final int SpinKitView_Small = 0x7f13012e;

  public static final int ThemeBase = 0x7f1301dd;

  public static final int normalDialogAnim = 0x7f1302de;

  public static final int optionMenu = 0x7f1302df;

  public static final int transcuteStyle = 0x7f1302e0;

  private R$style() {
  }
}
