package com.zenbevo.android.lib.ui.widget;

/**
 * Hears size changes of a CellGridView.
 */
interface SizeChangeListener {
  /**
   * @param size the requested cell size (row height), before the grid's minimum is applied
   * @param oldSize the previous cell size
   */
  void onCellSizeChanged(int size, int oldSize);

  /**
   * @param column the resized column (0 based)
   * @param size the requested width, before the grid's minimum column width is applied
   * @param oldSize the previous width
   */
  void onColumnWidthChanged(int column, int size, int oldSize);
}
