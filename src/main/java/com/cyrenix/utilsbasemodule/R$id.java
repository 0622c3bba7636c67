/*
 * View and item IDs, passed to findViewById or compared with View.getId. No two fields share a
 * value, so each ID maps back to exactly one name.
 */
package com.cyrenix.utilsbasemodule;

public final class R$id {
  public static final int ChasingDots = 0x7f090004;

  public static final int Circle = 0x7f090005;

  public static final int CubeGrid = 0x7f090006;

  public static final int DoubleBounce = 0x7f090007;

  public static final int FadingCircle = 0x7f090009;

  public static final int FoldingCube = 0x7f09000c;

  public static final int MULTI = 0x7f09000e;

  public static final int MultiplePulse = 0x7f090010;

  public static final int MultiplePulseRing = 0x7f090011;

  public static final int NONE = 0x7f090012;

  public static final int Pulse = 0x7f090014;

  public static final int PulseRing = 0x7f090015;

  public static final int SINGLE = 0x7f09001a;

  public static final int SINGLE_IRREVOCABLY = 0x7f09001b;

  public static final int ThreeBounce = 0x7f090020;

  public static final int WanderingCubes = 0x7f090022;

  public static final int Wave = 0x7f090023;

  /**
   * findViewById returns null when the searched view tree lacks the requested ID, so any lookup
   * with these IDs depends on which layout was inflated.
   */
  public static final int fullscreen_custom_content = 0x7f090120;

  public static final int htmlwebview_frame_progress = 0x7f09013c;

  public static final int htmlwebview_main_content = 0x7f09013d;

  public static final int htmlwebview_main_web = 0x7f09013e;

  public static final int htmlwebview_tv_progress = 0x7f09013f;

  public static final int img_tag = 0x7f090148;

  private R$id() {
  }
}
