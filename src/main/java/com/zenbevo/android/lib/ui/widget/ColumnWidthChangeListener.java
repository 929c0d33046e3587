package com.zenbevo.android.lib.ui.widget;

/**
 * Hears a column of a SpreadSheetView being resized by a pinch.
 */
public interface ColumnWidthChangeListener {
  /**
   * Called on each step of the pinch.
   * @param column the resized column (0 based)
   * @param requestedWidth the width the pinch asks for
   */
  void onColumnWidthChanging(int column, int requestedWidth);

  /**
   * Called once when the pinch ends.
   * @param column the resized column (0 based)
   * @param requestedWidth the last width the pinch asked for
   * @param actualWidth the column's width, never below the minimum column width
   */
  void onColumnWidthChanged(int column, int requestedWidth, int actualWidth);
}
