/*
 * Two integer resource IDs, resolved through Resources.getInteger to get their numbers.
 */
package com.cyrenix.utilsbasemodule;

public final class R$integer {
  public static final int anim_duration = 0x7f0a0002;

  public static final int heart_anim_bezier_factor = 0x7f0a000a;

  private R$integer() {
  }
}
