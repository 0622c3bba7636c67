/*
 * Pairs each custom view's attribute array with index constants. A view passes an array to
 * obtainStyledAttributes and then reads each value from the returned TypedArray at the matching
 * index. An index is a position in its array, not an attribute ID: CornerImageView_is_circle is 9,
 * and CornerImageView[9] is 0x7f0401d5, the value of R$attr.is_circle. Each array lists IDs in
 * ascending order, which obtainStyledAttributes expects, so any reordering of an array changes its
 * index constants.
 */
package com.cyrenix.utilsbasemodule;

public final class R$styleable {
  /**
   * Indexes restart at 0 for every view, so values repeat across views.
   * ClearableEditText_left_drawable_color and CornerImageView_border_color are both 0, and each is
   * valid only with its own array.
   */
  public static final int ClearableEditText_left_drawable_color = 0x00000000;

  public static final int ClearableEditText_right_drawable_color = 0x00000001;

  public static final int CornerImageView_border_color = 0x00000000;

  public static final int CornerImageView_border_overlay = 0x00000001;

  public static final int CornerImageView_border_width = 0x00000002;

  public static final int CornerImageView_corner_bottom_left_radius = 0x00000003;

  public static final int CornerImageView_corner_bottom_right_radius = 0x00000004;

  public static final int CornerImageView_corner_radius = 0x00000005;

  public static final int CornerImageView_corner_top_left_radius = 0x00000006;

  public static final int CornerImageView_corner_top_right_radius = 0x00000007;

  public static final int CornerImageView_fill_color = 0x00000008;

  public static final int CornerImageView_is_circle = 0x00000009;

  /**
   * JustifyAlignTextView indexes 0 to 7 follow the ascending IDs of its array. For example,
   * columnmax at index 3 maps to 0x7f0400d6.
   */
  public static final int JustifyAlignTextView_alinetitle = 0x00000000;

  public static final int JustifyAlignTextView_alinetitlecolor = 0x00000001;

  public static final int JustifyAlignTextView_alinetitlesize = 0x00000002;

  public static final int JustifyAlignTextView_columnmax = 0x00000003;

  public static final int JustifyAlignTextView_endaline = 0x00000004;

  public static final int JustifyAlignTextView_isindent = 0x00000005;

  public static final int JustifyAlignTextView_isindent_first = 0x00000006;

  public static final int JustifyAlignTextView_rowmax = 0x00000007;

  public static final int OverScrollView_overscrollEnabled = 0x00000000;

  public static final int ShoppingView_sv_bg_color = 0x00000000;

  public static final int ShoppingView_sv_duration = 0x00000001;

  public static final int ShoppingView_sv_text = 0x00000002;

  public static final int ShoppingView_sv_text_size = 0x00000003;

  public static final int SpinKitView_SpinKit_Color = 0x00000000;

  public static final int SpinKitView_SpinKit_Style = 0x00000001;

  /**
   * leftSwipe gets index 1 because 0x7f04025b sorts between ios at index 0 and swipeEnable at
   * index 2.
   */
  public static final int SwipeMenuLayout_ios = 0x00000000;

  public static final int SwipeMenuLayout_leftSwipe = 0x00000001;

  public static final int SwipeMenuLayout_swipeEnable = 0x00000002;

  public static final int TextViewVertical_contentColor = 0x00000000;

  public static final int TextViewVertical_contentSize = 0x00000001;

  public static final int TextViewVertical_interval = 0x00000002;

  public static final int TextViewVertical_labelColor = 0x00000003;

  public static final int TextViewVertical_labelImage = 0x00000004;

  public static final int TextViewVertical_labelSize = 0x00000005;

  public static final int TextViewVertical_labelStr = 0x00000006;

  public static final int TextViewVertical_labelVisibility = 0x00000007;

  public static final int TextViewVertical_maxshow = 0x00000008;

  public static final int TextViewVertical_setAnimDuration = 0x00000009;

  /**
   * TitleView's sixteen indexes run from 0 to 15 with no gaps. title at index 12 maps to
   * 0x7f040405, which sorts after every left and right attribute.
   */
  public static final int TitleView_leftIcon = 0x00000000;

  public static final int TitleView_leftIconVisibility = 0x00000001;

  public static final int TitleView_leftText = 0x00000002;

  public static final int TitleView_leftTextColor = 0x00000003;

  public static final int TitleView_leftTextSize = 0x00000004;

  public static final int TitleView_leftTextVisibility = 0x00000005;

  public static final int TitleView_rightIcon = 0x00000006;

  public static final int TitleView_rightIconVisibility = 0x00000007;

  public static final int TitleView_rightText = 0x00000008;

  public static final int TitleView_rightTextColor = 0x00000009;

  public static final int TitleView_rightTextSize = 0x0000000a;

  public static final int TitleView_rightTextVisibility = 0x0000000b;

  public static final int TitleView_title = 0x0000000c;

  public static final int TitleView_titleColor = 0x0000000d;

  public static final int TitleView_titleSize = 0x0000000e;

  public static final int TitleView_titleVisibility = 0x0000000f;

  public static final int VerificationCodeView_codeNumber = 0x00000000;

  public static final int VerificationCodeView_isNetCode = 0x00000001;

  public static final int WaveSideBarView_sidebarBackgroundColor = 0x00000000;

  public static final int WaveSideBarView_sidebarBallRadius = 0x00000001;

  public static final int WaveSideBarView_sidebarChooseTextColor = 0x00000002;

  public static final int WaveSideBarView_sidebarLargeTextSize = 0x00000003;

  public static final int WaveSideBarView_sidebarRadius = 0x00000004;

  public static final int WaveSideBarView_sidebarTextColor = 0x00000005;

  public static final int WaveSideBarView_sidebarTextSize = 0x00000006;

  /**
   * labelsView has eleven indexes, 0 to 10, and labels_word_margin at index 10 maps to the last
   * entry, 0x7f040211.
   */
  public static final int labelsView_labels_background = 0x00000000;

  public static final int labelsView_labels_line_margin = 0x00000001;

  public static final int labelsView_labels_max_select = 0x00000002;

  public static final int labelsView_labels_select_type = 0x00000003;

  public static final int labelsView_labels_text_color = 0x00000004;

  public static final int labelsView_labels_text_padding_bottom = 0x00000005;

  public static final int labelsView_labels_text_padding_left = 0x00000006;

  public static final int labelsView_labels_text_padding_right = 0x00000007;

  public static final int labelsView_labels_text_padding_top = 0x00000008;

  public static final int labelsView_labels_text_size = 0x00000009;

  public static final int labelsView_labels_word_margin = 0x0000000a;

  /**
   * These indexes do not appear in index order. The android_ attributes take positions by
   * ascending ID: textAppearance is 0, textSize is 1, textColor is 2 and gravity is 3, so gravity
   * is 3 even though it is declared first. The two ticker_ attributes follow at indexes 4 and 5.
   */
  public static final int ticker_TickerView_android_gravity = 0x00000003;

  public static final int ticker_TickerView_android_textAppearance = 0x00000000;

  public static final int ticker_TickerView_android_textColor = 0x00000002;

  public static final int ticker_TickerView_android_textSize = 0x00000001;

  public static final int ticker_TickerView_ticker_animateMeasurementChange = 0x00000004;

  public static final int ticker_TickerView_ticker_animationDuration = 0x00000005;

  /**
   * Each array below is passed as the attrs argument of obtainStyledAttributes, and its length
   * bounds the valid indexes. For example, ClearableEditText has length 2, so only indexes 0 and 1
   * can be read.
   */
  public static final int[] ClearableEditText = {
    0x7f040260, 0x7f040317
  };

  public static final int[] CornerImageView = {
    0x7f040062, 0x7f040063, 0x7f040064, 0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104,
    0x7f040105, 0x7f040173, 0x7f0401d5
  };

  public static final int[] JustifyAlignTextView = {
    0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f0400d6, 0x7f04014d, 0x7f0401d6, 0x7f0401d7,
    0x7f04031b
  };

  public static final int[] OverScrollView = {
    0x7f0402d8
  };

  public static final int[] ShoppingView = {
    0x7f0403a8, 0x7f0403a9, 0x7f0403aa, 0x7f0403ab
  };

  public static final int[] SpinKitView = {
    0x7f040001, 0x7f040002
  };

  public static final int[] SwipeMenuLayout = {
    0x7f0401d1, 0x7f04025b, 0x7f0403ac
  };

  public static final int[] TextViewVertical = {
    0x7f0400df, 0x7f0400ef, 0x7f0401d0, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd,
    0x7f040205, 0x7f04029e, 0x7f04032c
  };

  /**
   * The array jumps from 0x7f04025a to 0x7f04025c because 0x7f04025b, leftSwipe, belongs to
   * SwipeMenuLayout.
   */
  public static final int[] TitleView = {
    0x7f040259, 0x7f04025a, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040311,
    0x7f040312, 0x7f040313, 0x7f040314, 0x7f040315, 0x7f040316, 0x7f040405, 0x7f040408,
    0x7f040410, 0x7f040414
  };

  public static final int[] VerificationCodeView = {
    0x7f0400b9, 0x7f0401d4
  };

  public static final int[] WaveSideBarView = {
    0x7f04033b, 0x7f04033c, 0x7f04033d, 0x7f04033e, 0x7f04033f, 0x7f040340, 0x7f040341
  };

  public static final int[] labelsView = {
    0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b, 0x7f04020c, 0x7f04020d,
    0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040211
  };

  /**
   * The four android_ attributes have smaller IDs than the two ticker_ ones, so ascending order
   * places them at indexes 0 to 3.
   */
  public static final int[] ticker_TickerView = {
    0x01010034, 0x01010095, 0x01010098, 0x010100af, 0x7f040401, 0x7f040402
  };

  /**
   * The private constructor stops instances from being created, since every member is static.
   */
  private R$styleable() {
  }
}
