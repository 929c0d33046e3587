/*
 * Arranges three children, a column header strip, a row header strip and the grid, and keeps the
 * strips in step with the grid's columns, rows and scroll. layoutHeaders places header views at
 * the same content coordinates as the grid's cells and copies the grid's scroll onto the strips;
 * it runs after every touch dispatch, layout pass, adapter change, refresh and jump. Column
 * resizes reported by the grid count as a pinch only while dispatchTouchEvent runs, and the last
 * one is passed on again once the pinch ends. The grid's cell size gives both the header row's
 * height and the row spacing.
 */
package com.zenbevo.android.lib.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A CellGridView with a row of column headers above it and a column of row headers at its left.
 * The headers come from the adapter and follow the grid's column widths, cell size and scroll.
 */
public class SpreadSheetView extends ViewGroup {

  private final CellGridView grid;
  private final ScrollableLayout columnHeader;
  private final ScrollableLayout rowHeader;
  private SpreadSheetAdapter adapter;
  private boolean columnHeaderEnable = true;
  private boolean rowHeaderEnable = true;
  /**
   * Defaults to 0, so the row header takes no width until setRowHeaderWidth is called, even while
   * enabled.
   */
  private int rowHeaderWidth;
  // First column and row the header children show, -1 when none.
  private int firstColumnHeader = -1;
  private int firstRowHeader = -1;

  private ColumnWidthChangeListener sizeListener;
  // True while a touch event is dispatched, so a column width change then comes from a pinch.
  private boolean touching;
  // Column resized by the current pinch and the width it asked for; -1 when none.
  private int resizedColumn = -1;
  private int requestedWidth;

  public SpreadSheetView(Context context) {
    this(context, null);
  }

  public SpreadSheetView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    columnHeader = new HeaderLayout(context);
    rowHeader = new HeaderLayout(context);
    grid = new CellGridView(context);
    // Children keep this order: index 0 is the column header, 1 the row header, 2 the grid; the
    // tests reach them by these indices.
    addView(columnHeader);
    addView(rowHeader);
    addView(grid);
    grid.setChangeListener(new SizeChangeListener() {
      public void onCellSizeChanged(int size, int oldSize) {
        // The header row is one cell high and row headers are one cell apart.
        requestLayout();
      }

      public void onColumnWidthChanged(int column, int size, int oldSize) {
        // Only a pinch resizes a column during a touch; setColumnWidth is not reported.
        if (touching) {
          // The last size asked for is held until the pinch ends; it may be below the minimum the
          // grid keeps.
          resizedColumn = column;
          requestedWidth = size;
          if (sizeListener != null) {
            sizeListener.onColumnWidthChanging(column, size);
          }
        }
      }
    });
  }

  /**
   * null empties the view.
   */
  public void setAdapter(SpreadSheetAdapter newAdapter) {
    if (adapter != null) {
      adapter.setSpreadSheetView(null);
    }
    adapter = newAdapter;
    if (adapter != null) {
      adapter.setSpreadSheetView(this);
    }
    grid.setAdapter(adapter);
    // Dropping all header children keeps views built by the old adapter from being handed to the
    // new one as recycled views.
    columnHeader.removeAllViews();
    rowHeader.removeAllViews();
    layoutHeaders(true);
  }

  /**
   * Fetches the visible cells and headers again from the adapter.
   */
  void refresh() {
    grid.rebuildCells();
    // rebind is true because the data may have changed while the first visible index did not.
    layoutHeaders(true);
  }

  public void setColumnHeaderEnable(boolean flag) {
    columnHeaderEnable = flag;
    requestLayout();
  }

  public void setRowHeaderEnable(boolean flag) {
    rowHeaderEnable = flag;
    requestLayout();
  }

  public void setRowHeight(int height) {
    // No requestLayout here; the grid's onCellSizeChanged callback above requests it.
    grid.setCellSize(height);
  }

  public void setRowHeaderWidth(int width) {
    rowHeaderWidth = width;
    requestLayout();
  }

  public void setColumnWidth(int column, int width) {
    grid.resizeColumn(column, width);
    // A width change shifts every later column, so the header strip needs a new layout pass to
    // follow.
    requestLayout();
  }

  public int getColumnWidth(int column) {
    return grid.getColumnWidth(column);
  }

  /**
   * Scrolls the row to the top, as far as the grid's scroll range allows.
   */
  public void jumpToRow(int row) {
    // A row's top in content coordinates is row times the cell size, e.g. row 100 at size 40
    // scrolls to 4000.
    grid.scrollTo(grid.getScrollX(), row * grid.getCellSize());
    layoutHeaders(false);
  }

  /**
   * The listener gets the tapped cell's view, or null when the selection is cleared.
   */
  public void setOnCellClickListener(OnClickListener listener) {
    grid.setClickListener(listener);
  }

  public void setOnCellSizeChangedListener(ColumnWidthChangeListener listener) {
    sizeListener = listener;
  }

  /**
   * Returns the selected cell's full value (its view's tag), or null when no cell is selected.
   */
  public String getSelectedValue() {
    View view = grid.getPressedView();
    if (view == null) {
      return null;
    }
    // A selected cell without a tag yields an empty string, so only null means no selection.
    return view.getTag() == null ? "" : view.getTag().toString();
  }

  /**
   * Selects the cell at (column, row); null clears the selection.
   */
  public void setSelectedCell(Point cell) {
    grid.setPressedCell(cell);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    touching = true;
    boolean handled = super.dispatchTouchEvent(event);
    touching = false;
    int action = event.getAction() & 0xff;
    // A pinch ends when a finger lifts; the listener hears its last width once.
    if (resizedColumn >= 0 && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
        || action == MotionEvent.ACTION_CANCEL)) {
      // resizedColumn is cleared before notifying, so a later end event reports nothing; the
      // listener gets both the asked width and the grid's actual one, which differ when the
      // minimum applied.
      int column = resizedColumn;
      resizedColumn = -1;
      if (sizeListener != null) {
        sizeListener.onColumnWidthChanged(column, requestedWidth, grid.getColumnWidth(column));
      }
    }
    // Every touch event re-aligns the headers, so a drag on the grid carries over to them.
    layoutHeaders(false);
    return handled;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getDefaultSize takes the spec's size under AT_MOST and EXACTLY, and the suggested minimum
    // only when unspecified.
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    setMeasuredDimension(width, height);
    int left = rowHeaderEnable ? rowHeaderWidth : 0;
    int top = columnHeaderEnable ? grid.getCellSize() : 0;
    // E.g. a 480 by 800 view with row header width 60 and cell size 40 gives a 420 by 40 column
    // header, a 60 by 760 row header and a 420 by 760 grid.
    measureExactly(columnHeader, width - left, top);
    measureExactly(rowHeader, left, height - top);
    measureExactly(grid, width - left, height - top);
  }

  private static void measureExactly(View view, int width, int height) {
    // Sizes are floored at 0, since a header wider than the view would leave a negative remainder.
    view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = rowHeaderEnable ? rowHeaderWidth : 0;
    int top = columnHeaderEnable ? grid.getCellSize() : 0;
    columnHeader.layout(left, 0, r - l, top);
    rowHeader.layout(0, top, left, b - t);
    grid.layout(left, top, r - l, b - t);
    // Recomputes the grid's visible range for its new size.
    grid.scrollTo(grid.getScrollX(), grid.getScrollY());
    layoutHeaders(false);
  }

  /**
   * Puts the headers of the visible columns and rows in the header row and column, in line with
   * the grid, and scrolls them with it. Header children are reused in order; the adapter is asked
   * only for new children, when the first visible index changed or when rebind is set, so a layout
   * pass that changes nothing adds nothing.
   */
  private void layoutHeaders(boolean rebind) {
    int size = grid.getCellSize();
    int count = 0;
    int first = -1;
    if (adapter != null && columnHeaderEnable) {
      // Lefts follow ColumnInfo: 1 for the first column, then one grid line after each column.
      for (int i = 0, left = 1; i < adapter.getColumnCount() && left <= grid.getScrollX() + grid.getWidth(); left += grid.getColumnWidth(i) + 1, i++) {
        int width = grid.getColumnWidth(i);
        if (left + width > grid.getScrollX()) {
          if (first < 0) {
            first = i;
          }
          // Slots fill left to right, so slot k holds column first + k; a kept child is right only
          // while first is unchanged, hence the adapter is asked again when it moved or on rebind.
          obtainHeader(columnHeader, count++, i, true, rebind || first != firstColumnHeader).layout(left, 0, left + width, size);
        }
      }
    }
    firstColumnHeader = first;
    removeHeadersFrom(columnHeader, count);
    // Headers sit at the grid's content x, so copying its scroll lines them up with the columns.
    columnHeader.scrollTo(grid.getScrollX(), 0);

    count = 0;
    first = -1;
    if (adapter != null && rowHeaderEnable) {
      // Rows have no grid lines: row i spans i*size to i*size + size, so the first visible row is
      // scrollY / size, e.g. 4010 / 40 = 100.
      first = grid.getScrollY() / size;
      for (int i = first; i < adapter.getRowCount() && i * size < grid.getScrollY() + grid.getHeight(); i++) {
        obtainHeader(rowHeader, count++, i, false, rebind || first != firstRowHeader).layout(0, i * size, rowHeaderWidth, i * size + size);
      }
    }
    firstRowHeader = first;
    removeHeadersFrom(rowHeader, count);
    rowHeader.scrollTo(0, grid.getScrollY());
  }

  /**
   * Returns the header child at slot, bound to index by the adapter unless it is kept.
   */
  private View obtainHeader(ViewGroup header, int slot, int index, boolean column, boolean rebind) {
    // getChildAt returns null past the last child, so a new slot hands the adapter no recycled
    // view.
    View child = header.getChildAt(slot);
    if (child != null && !rebind) {
      return child;
    }
    View view = column ? adapter.getColumnHeaderView(index, child, this) : adapter.getRowHeaderView(index, child, this);
    // A different view replaces the old one at the same slot, keeping child order equal to visible
    // order.
    if (view != child) {
      if (child != null) {
        header.removeViewAt(slot);
      }
      header.addView(view, slot);
    }
    return view;
  }

  private static void removeHeadersFrom(ViewGroup header, int slot) {
    if (header.getChildCount() > slot) {
      header.removeViews(slot, header.getChildCount() - slot);
    }
  }

  /**
   * Header row or column: scrolled only along with the grid, never by its own drag.
   */
  private static class HeaderLayout extends ScrollableLayout {
    HeaderLayout(Context context) {
      super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // Declining the DOWN means the strip gets no more of the gesture.
      return false;
    }
  }
}
