/*
 * Two animation resource IDs, kept as static finals for Android lookups such as
 * AnimationUtils.loadAnimation.
 */
package com.cyrenix.utilsbasemodule;

public final class R$anim {
  public static final int normal_dialog_enter = 0x7f010027;

  public static final int normal_dialog_exit = 0x7f010028;

  private R$anim() {
  }
}
