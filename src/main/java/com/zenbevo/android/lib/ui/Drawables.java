/*
 * Plain integer ids for the grid's cursor and its eight direction arrows.
 */
package com.zenbevo.android.lib.ui;

/**
 * Drawable ids of the spreadsheet widget. Values must match the packaged resources (public.xml);
 * changing a number alone breaks the lookup.
 */
public final class Drawables {

  /**
   * An arrow is drawn while the selected cell is out of view; GridTest expects arrow_up once that
   * cell scrolls above the grid.
   */
  public static final int arrow_down = 0x7f020050;
  public static final int arrow_downleft = 0x7f020051;
  public static final int arrow_downright = 0x7f020052;
  public static final int arrow_left = 0x7f020053;
  public static final int arrow_right = 0x7f020054;
  public static final int arrow_up = 0x7f020055;
  public static final int arrow_upleft = 0x7f020056;
  public static final int arrow_upright = 0x7f020057;
  public static final int cursor = 0x7f020058;

}
