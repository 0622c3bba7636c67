/*
 * Holds one array resource ID, which must be resolved through Resources before use.
 */
package com.cyrenix.utilsbasemodule;

public final class R$array {
  public static final int waveSideBarLetters = 0x7f030000;

  private R$array() {
  }
}
