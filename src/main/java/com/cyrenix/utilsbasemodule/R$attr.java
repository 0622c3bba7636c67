/*
 * Holds attribute resource IDs that custom views and styles refer to. Every value except
 * SpinKitViewStyle also appears in one of the int arrays of R$styleable, so the constants here and
 * those arrays must stay in agreement. The IDs are listed in ascending order, and the styleable
 * arrays reuse that order. No constant holds an attribute's value. A view reads the values through
 * a TypedArray, using the indexes defined in R$styleable.
 */
package com.cyrenix.utilsbasemodule;

public final class R$attr {
  /**
   * Unlike every other constant here, this ID appears in no R$styleable array, so it has no index
   * constant.
   */
  public static final int SpinKitViewStyle = 0x7f040000;

  /**
   * SpinKit_Color and SpinKit_Style are entries 0 and 1 of R$styleable.SpinKitView, in that order
   * because their IDs ascend.
   */
  public static final int SpinKit_Color = 0x7f040001;

  public static final int SpinKit_Style = 0x7f040002;

  public static final int alinetitle = 0x7f04002d;

  public static final int alinetitlecolor = 0x7f04002e;

  public static final int alinetitlesize = 0x7f04002f;

  /**
   * border_color, border_overlay and border_width take indexes 0 to 2 of
   * R$styleable.CornerImageView, and the corner_ radius attributes follow at indexes 3 to 7.
   */
  public static final int border_color = 0x7f040062;

  public static final int border_overlay = 0x7f040063;

  public static final int border_width = 0x7f040064;

  public static final int codeNumber = 0x7f0400b9;

  public static final int columnmax = 0x7f0400d6;

  public static final int contentColor = 0x7f0400df;

  public static final int contentSize = 0x7f0400ef;

  public static final int corner_bottom_left_radius = 0x7f040101;

  public static final int corner_bottom_right_radius = 0x7f040102;

  public static final int corner_radius = 0x7f040103;

  public static final int corner_top_left_radius = 0x7f040104;

  public static final int corner_top_right_radius = 0x7f040105;

  public static final int endaline = 0x7f04014d;

  public static final int fill_color = 0x7f040173;

  public static final int interval = 0x7f0401d0;

  public static final int ios = 0x7f0401d1;

  public static final int isNetCode = 0x7f0401d4;

  public static final int is_circle = 0x7f0401d5;

  public static final int isindent = 0x7f0401d6;

  public static final int isindent_first = 0x7f0401d7;

  public static final int labelColor = 0x7f0401fa;

  public static final int labelImage = 0x7f0401fb;

  public static final int labelSize = 0x7f0401fc;

  public static final int labelStr = 0x7f0401fd;

  public static final int labelVisibility = 0x7f040205;

  public static final int labels_background = 0x7f040207;

  public static final int labels_line_margin = 0x7f040208;

  public static final int labels_max_select = 0x7f040209;

  public static final int labels_select_type = 0x7f04020a;

  public static final int labels_text_color = 0x7f04020b;

  public static final int labels_text_padding_bottom = 0x7f04020c;

  public static final int labels_text_padding_left = 0x7f04020d;

  public static final int labels_text_padding_right = 0x7f04020e;

  public static final int labels_text_padding_top = 0x7f04020f;

  public static final int labels_text_size = 0x7f040210;

  public static final int labels_word_margin = 0x7f040211;

  public static final int leftIcon = 0x7f040259;

  public static final int leftIconVisibility = 0x7f04025a;

  /**
   * leftSwipe shares the left prefix with the title attributes, but it is read through
   * R$styleable.SwipeMenuLayout at index 1, not through TitleView.
   */
  public static final int leftSwipe = 0x7f04025b;

  public static final int leftText = 0x7f04025c;

  public static final int leftTextColor = 0x7f04025d;

  public static final int leftTextSize = 0x7f04025e;

  public static final int leftTextVisibility = 0x7f04025f;

  /**
   * left_drawable_color and right_drawable_color together make up the whole
   * R$styleable.ClearableEditText array, at indexes 0 and 1.
   */
  public static final int left_drawable_color = 0x7f040260;

  public static final int maxshow = 0x7f04029e;

  public static final int overscrollEnabled = 0x7f0402d8;

  public static final int rightIcon = 0x7f040311;

  public static final int rightIconVisibility = 0x7f040312;

  public static final int rightText = 0x7f040313;

  public static final int rightTextColor = 0x7f040314;

  public static final int rightTextSize = 0x7f040315;

  public static final int rightTextVisibility = 0x7f040316;

  public static final int right_drawable_color = 0x7f040317;

  public static final int rowmax = 0x7f04031b;

  public static final int setAnimDuration = 0x7f04032c;

  public static final int sidebarBackgroundColor = 0x7f04033b;

  public static final int sidebarBallRadius = 0x7f04033c;

  public static final int sidebarChooseTextColor = 0x7f04033d;

  public static final int sidebarLargeTextSize = 0x7f04033e;

  public static final int sidebarRadius = 0x7f04033f;

  public static final int sidebarTextColor = 0x7f040340;

  public static final int sidebarTextSize = 0x7f040341;

  /**
   * The four sv_ attributes fill R$styleable.ShoppingView at indexes 0 to 3, in this same order.
   */
  public static final int sv_bg_color = 0x7f0403a8;

  public static final int sv_duration = 0x7f0403a9;

  public static final int sv_text = 0x7f0403aa;

  public static final int sv_text_size = 0x7f0403ab;

  public static final int swipeEnable = 0x7f0403ac;

  /**
   * The two ticker_ attributes are the only non-android_ entries in R$styleable.ticker_TickerView,
   * at indexes 4 and 5.
   */
  public static final int ticker_animateMeasurementChange = 0x7f040401;

  public static final int ticker_animationDuration = 0x7f040402;

  public static final int title = 0x7f040405;

  public static final int titleColor = 0x7f040408;

  public static final int titleSize = 0x7f040410;

  public static final int titleVisibility = 0x7f040414;

  private R$attr() {
  }
}
