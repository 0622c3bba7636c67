/*
 * One layout resource ID, passed to LayoutInflater.inflate or setContentView to build views.
 */
package com.cyrenix.utilsbasemodule;

public final class R$layout {
  public static final int v_layout_htmlwebview = 0x7f0c009e;

  private R$layout() {
  }
}
