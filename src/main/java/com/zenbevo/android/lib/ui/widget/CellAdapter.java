package com.zenbevo.android.lib.ui.widget;

import android.view.View;

/**
 * セルのためにViewをprovideするための共通インタフェースを表します。
 */
interface CellAdapter {
  /**
   * セルのビューを返します。
   * @param columnIndex ビューの列インデックス（0 based）
   * @param rowIndex ビューの行インデックス（0 based）
   * @param recycledView 再利用できる既存のview。無い場合はnull。
   * @param parent セルを含む親のView
   * @return セルのビュー
   */
  View getCellView(int columnIndex, int rowIndex, View recycledView,
      SpreadSheetView parent);

  /**
   * 列数を返します。
   * @return 列数
   */
  public int getColumnCount();

  /**
   * 行数を返します。
   * @return 行数
   */
  public int getRowCount();
}
