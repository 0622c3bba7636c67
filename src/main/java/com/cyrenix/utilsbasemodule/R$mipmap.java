/*
 * Image resource IDs stored as mipmaps, loaded with getDrawable or ImageView.setImageResource.
 * Each int only names a resource, so holding or passing the constant loads nothing until it is
 * resolved.
 */
package com.cyrenix.utilsbasemodule;

public final class R$mipmap {
  public static final int ic_check_white_48dp = 0x7f0e0062;

  public static final int ic_clear_white_48dp = 0x7f0e0063;

  public static final int ic_error_imageload = 0x7f0e0064;

  public static final int ic_error_outline_white_48dp = 0x7f0e0065;

  public static final int ic_holder_imageload = 0x7f0e0066;

  public static final int ic_info_outline_white_48dp = 0x7f0e0067;

  public static final int ic_loading_s = 0x7f0e006a;

  public static final int ic_visibility_black = 0x7f0e006b;

  public static final int ic_visibility_off_black = 0x7f0e006c;

  public static final int icon_empty = 0x7f0e006d;

  public static final int sign_ban_30 = 0x7f0e0075;

  public static final int sign_check_30 = 0x7f0e0076;

  private R$mipmap() {
  }
}
