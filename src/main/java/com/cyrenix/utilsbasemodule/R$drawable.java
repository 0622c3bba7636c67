/*
 * One drawable resource ID, resolved with getDrawable or setImageResource.
 */
package com.cyrenix.utilsbasemodule;

public final class R$drawable {
  public static final int loading_small = 0x7f08008d;

  private R$drawable() {
  }
}
