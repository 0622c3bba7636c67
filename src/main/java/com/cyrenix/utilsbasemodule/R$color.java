/*
 * Holds color resource IDs. Each int names a resource and is not an ARGB value, so it must be
 * passed to getColor on a Context or Resources before a view receives a color.
 */
package com.cyrenix.utilsbasemodule;

public final class R$color {
  public static final int ERROR_COLOR = 0x7f060000;

  public static final int INFO_COLOR = 0x7f060001;

  public static final int SUCCESS_COLOR = 0x7f060002;

  public static final int WARNING_COLOR = 0x7f060003;

  public static final int black = 0x7f060025;

  public static final int blue = 0x7f060026;

  /**
   * The hex digits in these names do not change what the fields hold. Each is still an ID that
   * must be resolved like the others.
   */
  public static final int color_43d3ed = 0x7f060052;

  public static final int color_444444 = 0x7f060053;

  public static final int color_DADEE6 = 0x7f060059;

  public static final int deepskyblue = 0x7f06005a;

  public static final int dodgerblue = 0x7f060085;

  public static final int gray = 0x7f06008a;

  public static final int green = 0x7f06008b;

  public static final int mediumpurple = 0x7f0600b1;

  public static final int orange = 0x7f0600e7;

  public static final int red = 0x7f0600f4;

  public static final int status_bar = 0x7f0600fb;

  public static final int theme_body = 0x7f060106;

  public static final int transparent = 0x7f060109;

  public static final int white = 0x7f06010f;

  public static final int yellow = 0x7f060110;

  private R$color() {
  }
}
