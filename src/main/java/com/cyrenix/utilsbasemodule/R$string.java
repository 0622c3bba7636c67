/*
 * String resource IDs, read with getString on a Context or Resources. When a string contains
 * format placeholders, the getString overload that takes format arguments fills them in, and the
 * resource itself decides which strings have placeholders.
 */
package com.cyrenix.utilsbasemodule;

public final class R$string {
  public static final int all_images = 0x7f12001b;

  public static final int app_name = 0x7f12001c;

  public static final int applicationId = 0x7f12001e;

  public static final int bigphoto_detail_num = 0x7f12001f;

  public static final int complete = 0x7f120027;

  public static final int folder_image_count = 0x7f12002c;

  public static final int origin = 0x7f120069;

  public static final int origin_size = 0x7f12006a;

  public static final int preview_count = 0x7f120070;

  public static final int preview_image_count = 0x7f120071;

  public static final int select_complete = 0x7f120073;

  public static final int select_limit = 0x7f120074;

  private R$string() {
  }
}
