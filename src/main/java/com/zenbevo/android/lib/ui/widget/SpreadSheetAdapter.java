/*
 * Supplies cells through CellAdapter and header views through the two abstract methods, and
 * remembers the view it is attached to so refresh() can reach it; SpreadSheetView.setAdapter sets
 * that link and clears it on the adapter it replaces, after which that adapter's refresh does
 * nothing.
 */
package com.zenbevo.android.lib.ui.widget;

import android.view.View;

/**
 * Provides the cells and the column and row headers of a SpreadSheetView.
 */
public abstract class SpreadSheetAdapter implements CellAdapter {
  // The view this adapter is set on, or null.
  private SpreadSheetView spreadSheetView;

  void setSpreadSheetView(SpreadSheetView view) {
    spreadSheetView = view;
  }

  /**
   * 列見出しのビューを返します。
   * @param columnIndex 列インデックス（0 based）
   * @param recycledView 再利用できる既存のview。無い場合はnull。
   * @param parent 見出しを含む親のView
   */
  public abstract View getColumnHeaderView(int columnIndex, View recycledView, SpreadSheetView parent);

  /**
   * 行見出しのビューを返します。
   * @param rowIndex 行インデックス（0 based）
   * @param recycledView 再利用できる既存のview。無い場合はnull。
   * @param parent 見出しを含む親のView
   */
  public abstract View getRowHeaderView(int rowIndex, View recycledView, SpreadSheetView parent);

  /**
   * Makes the attached view fetch its visible cells and headers again, at the current row count.
   */
  public void refresh() {
    if (spreadSheetView != null) {
      spreadSheetView.refresh();
    }
  }
}
