/*
 * Dimension resource IDs, read through getDimension or getDimensionPixelSize, because each int is
 * an ID and not a size.
 */
package com.cyrenix.utilsbasemodule;

public final class R$dimen {
  public static final int ball_radius_sidebar = 0x7f070055;

  public static final int large_textSize_sidebar = 0x7f0700d9;

  public static final int radius_sidebar = 0x7f0701cf;

  public static final int textSize_sidebar = 0x7f0701dc;

  public static final int textSize_sidebar_choose = 0x7f0701dd;

  public static final int textSize_sidebar_padding = 0x7f0701de;

  private R$dimen() {
  }
}
