/*
 * Holds one column's width and left edge in a doubly linked chain in column order. Changing a
 * width pushes new left edges through every later column, so each left stays previous left + width
 * + 1, and widths are clamped to the grid's minColumnWidth.
 */
package com.zenbevo.android.lib.ui.widget;

/**
 * 列の幅と左端座標を保持します。
 */
class ColumnInfo {
  private ColumnInfo next;
  private ColumnInfo previous;
  final CellGridView grid;

  int width;
  private int left;

  public ColumnInfo(CellGridView newGrid, ColumnInfo before) {
    grid = newGrid;
    width = 100;
    left = 1;
    previous = before;
    if (previous != null) {
      previous.setNext(this);
      left = previous.getLeft() + previous.getWidth() + 1;
    }
  }

  // 次のオブジェクトを設定
  private void setNext(ColumnInfo pNext) {
    next = pNext;
  }

  // 横幅を変更
  public void setWidth(int size) {
    width = size < this.grid.minColumnWidth ? this.grid.minColumnWidth : size;
    if (next != null) {
      next.setLeft(left + width + 1);
    }
  }

  // 横幅を取得
  public int getWidth() {
    return width;
  }
  // 左端座標を変更し、次の列に伝播させる
  private void setLeft(int aLeft) {
    left = aLeft;
    if (next != null) {
      next.setLeft(left + width + 1);
    }
  }

  // 左端座標を取得
  public int getLeft() {
    return left;
  }
}
