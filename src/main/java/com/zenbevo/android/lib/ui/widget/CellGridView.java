/*
 * Draws a scrollable grid of adapter-supplied cell views with uniform row height and separate
 * column widths, reusing views as they leave the screen. scrollTo clamps the position, recomputes
 * visibleRange (column indices left..right, row indices top..bottom) and calls layoutCells only
 * when that range changes. layoutCells then fetches or reuses views for rows from visibleRange.top
 * downward and moves the rest into recycledViews. Column positions come from a chain of ColumnInfo
 * objects built in setAdapter. A tap selects a cell (pressedCell), which dispatchDraw marks with
 * the cursor drawable, or with an edge arrow pointing toward it when it is off screen; a
 * two-finger horizontal pinch resizes one column.
 */
package com.zenbevo.android.lib.ui.widget;

import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

class CellGridView extends ScrollableLayout {

  /**
   * Indices of the on-screen columns (left, right) and rows (top, bottom), recomputed by scrollTo;
   * layoutCells and dispatchDraw start their scans from left and top.
   */
  private final Rect visibleRange;

  /**
   * Static, so every grid shares this one line paint for the column borders.
   */
  private static final Paint gridPaint = new Paint();
  static {
    gridPaint.setColor(0xff202020);
  }

  private Drawable cursor;

  /**
   * Edge and corner arrows that point toward the selected cell when it is scrolled out of view.
   */
  private Drawable arrowLeft;
  private Drawable arrowRight;
  private Drawable arrowUp;
  private Drawable arrowDown;
  private Drawable arrowUpRight;
  private Drawable arrowUpLeft;
  private Drawable arrowDownRight;
  private Drawable arrowDownLeft;
  
  /**
   * arrowSize follows cellSize, arrowHeight keeps arrowUp's aspect ratio at that width, and
   * arrowDiagonal is the side of the square used for the corner arrows.
   */
  private int arrowSize;
  private int arrowHeight;
  private  int arrowDiagonal;

  private boolean resizable;
  private CellAdapter adapter;
  private boolean enabledFlag;
  private int cellSize;
  /**
   * Package-private because ColumnInfo.setWidth reads it as the lower bound for every width.
   */
  int minColumnWidth;
  private final int minCellSize = 10;
  /**
   * One ColumnInfo per adapter column, in column order and linked to each other, so that a width
   * change shifts the left edges of all later columns.
   */
  private final List columns;

  private OnClickListener clickListener;
  /**
   * Package-private so that PressDelayTask can switch it to PRESSED.
   */
  PressMode pressMode;
  private PressDelayTask pressRunnable;

  // スケーリング操作のカラム
  private int pinchColumn;
  // 前回の2指幅
  private int pinchSpan;
  // 前回のタッチ位置
  private PointF lastTouch;
  // スクロールの開始とみなす移動距離
  private int touchSlop;
  
  // 表示中の行キャッシュ
  SparseArray cachedRows;
  // 表示中のセルViewのキャッシュ
  SparseArray visibleRows;
  // 列キャッシュ（visibleRowsのデータは一時的にこれに保存する）
  SparseArray cellViews;
  // ごみ箱
  List recycledViews;

  // 現在選択されているセルの座標。未選択の場合はnull。
  private Point pressedCell;
  /**
   * Told the new and old values after a cell size or column width change.
   */
  private SizeChangeListener changeListener;

  {
    // The instance initializer runs before any constructor body, so these collections exist before
    // initResources and setCellSize use them.
    pressMode = PressMode.PRESS_MODE_REST;
    minColumnWidth = 100;
    pressRunnable = null;
    lastTouch = new PointF();
    enabledFlag = true;
    cellSize = minCellSize;
    resizable = true;
    columns = new ArrayList();
    visibleRange = new Rect();
    cachedRows = new SparseArray();
    visibleRows = new SparseArray();
    cellViews = new SparseArray();
    recycledViews = new ArrayList();
  }

  public CellGridView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    initResources(context);
  }
  
  public CellGridView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initResources(context);
  }

  public CellGridView(Context context) {
    super(context);
    initResources(context);
  }

  private void initResources(Context context) {
    Drawable cursorDrawable = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.cursor);
    // An alpha of 150 out of 255 leaves the cell underneath visible through the cursor.
    cursorDrawable.setAlpha(150);
    setCursor(cursorDrawable);
    arrowLeft = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_left);
    arrowRight = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_right);
    arrowUp = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_up);
    arrowDown = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_down);
    arrowUpRight = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_upright);
    arrowUpLeft = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_upleft);
    arrowDownRight = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_downright);
    arrowDownLeft = context.getResources().getDrawable(com.zenbevo.android.lib.ui.Drawables.arrow_downleft);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // ViewGroups skip their own drawing by default; clearing that flag lets drawing run for this
    // view.
    setWillNotDraw(false);
    super.setClickable(false);
  }

  @Override
  public void removeAllViews() {
    // Clears the columns, the row cache, the recycle pool and the selection as well as the
    // children; adapter is kept, so the content height still comes from its row count.
    columns.clear();
    cachedRows.clear();
    recycledViews.clear();
    pressedCell = null;
    super.removeAllViews();
    updateScrollBounds();
  }

  /**
   * A null adapter or one with zero columns leaves the grid empty with adapter null. Otherwise one
   * ColumnInfo is created per column, each chained to the one before it, so with the default width
   * of 100 the left edges are 1, 102, 203 and so on.
   */
  public void setAdapter(CellAdapter newAdapter) {
    removeAllViews();
    adapter = newAdapter;
    if (adapter == null || adapter.getColumnCount() == 0) {
      adapter = null;
      return;
    }
    ColumnInfo columnInfo = null;
    for (int j = 0; j < adapter.getColumnCount(); j++) {
      columnInfo = new ColumnInfo(this, columnInfo);
      columns.add(columnInfo);
    }
    // Reapplies the current size to recompute the arrow sizes and the scroll bounds for the new
    // content; because oldSize equals the new size, scrollY is unchanged.
    setCellSize(cellSize);
  }

  public void setCursor(Drawable drawable) {
    cursor = drawable;
  }

  public void setResizable(boolean flag) {
    resizable = flag;
  }

  public void setClickListener(OnClickListener listener) {
    clickListener = listener;
  }

  public void setChangeListener(SizeChangeListener listener) {
    changeListener = listener;
  }

  public int getCellSize() {
    return cellSize;
  }

  /**
   * Sizes below minCellSize are clamped, but the listener receives size as it was passed. scrollY
   * is scaled by new/old so the same row stays at the top: going from 20 to 40 with scrollY 200
   * gives 400, which keeps row 10 at the top.
   */
  public void setCellSize(int size) {
    int oldSize = cellSize;
    cellSize = size < minCellSize ? minCellSize : size;
    arrowSize = cellSize;
    // The float division keeps the ratio; for example, a 32x16 intrinsic arrow with cellSize 40
    // gives a height of 20.
    arrowHeight = (int) ((float) arrowSize / arrowUp.getIntrinsicWidth() * arrowUp.getIntrinsicHeight());
    // Integer arithmetic: cellSize 40 gives 1600 / 2 = 800, and sqrt(800) truncates to 28.
    arrowDiagonal = (int) Math.sqrt(cellSize * cellSize / 2);
    if (changeListener != null) {
      changeListener.onCellSizeChanged(size, oldSize);
    }
    // The bounds must be updated before scrolling so that scrollTo clamps against the new maximum.
    updateScrollBounds();
    scrollTo(getScrollX(), (int) ((float) cellSize / oldSize * getScrollY()));
  }

  public int getColumnWidth(int column) {
    return ((ColumnInfo) columns.get(column)).getWidth();
  }

  /**
   * ColumnInfo clamps the width to minColumnWidth and shifts the later columns; the listener
   * receives size as requested, not the clamped width.
   */
  public void resizeColumn(int column, int size) {
    ColumnInfo columnInfo = (ColumnInfo) columns.get(column);
    int oldSize = columnInfo.getWidth();
    columnInfo.setWidth(size);
    updateScrollBounds();
    if (changeListener != null) {
      changeListener.onColumnWidthChanged(column, size, oldSize);
    }
  }

  /**
   * Affects only later setWidth calls; widths that are already set are not re-clamped.
   */
  public void setMinColumnWidth(int size) {
    if (size <= 0) {
      throw new IllegalArgumentException("min width must be larger than 0");
    } else {
      minColumnWidth = size;
      return;
    }
  }

  /**
   * Returns null when nothing is selected or when building the view throws one of the exceptions
   * caught below.
   */
  public View getPressedView() {
    try {
      if (pressedCell != null) {
        return obtainView(pressedCell.x, pressedCell.y);
      }
    } catch (CursorIndexOutOfBoundsException e) {
    } catch (IllegalStateException e) {
    } catch (SQLiteException e) {
    }
    return null;
  }

  /*
   * データのindexからViewを取得します。
   */
  private View obtainView(int column, int row) {
    // Returns the view already laid out for that cell if its row is in cachedRows. Otherwise it
    // asks the adapter, passing the oldest pooled view if there is one; that view is neither added
    // as a child nor cached. Returns null without an adapter.
    View cell = null;
    if (adapter != null) {
      SparseArray pRowCache = (SparseArray) cachedRows.get(row);
      if (pRowCache != null) {
        cell = (View) pRowCache.get(column);
        if (cell != null) {
          return cell;
        }
      }
      if (recycledViews.size() == 0) {
        cell = adapter.getCellView(column, row, null, (SpreadSheetView) getParent());
      } else {
        View view = (View) recycledViews.remove(0);
        cell = adapter.getCellView(column, row, view, (SpreadSheetView) getParent());
      }
    }
    return cell;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // The arguments are ignored; all positions come from the scroll offset, the columns and
    // cellSize.
    updateScrollBounds();
    layoutCells();
  }

  /**
   * レイアウトを行います。
   * 可視領域範囲内にあるセル、もしくは可視領域範囲内に入るセルをすべてレイアウトし、
   * それ以外のものは子Viewから外して再利用に回します。
   */
  private void layoutCells() {
    // Each visited row takes its map out of cachedRows. Views found there stay in place, missing
    // cells are created and laid out, and whatever is left in the row map is recycled. Rows never
    // visited stay in cachedRows and are recycled after the loop. The maps are then swapped so
    // that the rows just laid out become the new cache.
    int columnCount = columns.size();
    if (columns == null || columnCount == 0 || adapter == null || adapter.getRowCount() == 0) {
      return;
    }
    // 可視領域からスタート
    for (int i = visibleRange.top; i < adapter.getRowCount(); i++) {
      // Rows are uniform, so a row's y is its index times cellSize; the loop stops once a row's
      // top lies more than one cell below the bottom edge.
      int top = cellSize * i;
        if (top > getScrollY() + getHeight() + cellSize) {
        // 可視領域より一つ以上の行が下にあれば抜ける
        break;
      }
      
      {
        // 可視領域を含む前後の余裕を持って以下の処理を行う
        SparseArray rowCache = (SparseArray) cachedRows.get(i);
        // Taking the row out of cachedRows keeps the cleanup loop below from recycling its views.
        cachedRows.remove(i);
        if (rowCache == null) {
          rowCache = new SparseArray();
        }

        // 可視領域から開始
        for (int j = visibleRange.left; j < columns.size(); j++) {
          ColumnInfo columnInfo = (ColumnInfo) columns.get(j);
          // Columns left of visibleRange.left are never visited, so their views remain in rowCache
          // and get recycled.
          int cellLeft = columnInfo.getLeft();
          if (cellLeft > getScrollX() + getWidth()) {
            // 可視領域より右にあれば抜ける
            break;
          }
          
          View cellView = (View) rowCache.get(j);
          // Removing the reused view from rowCache keeps it out of the recycle step that follows.
          rowCache.remove(j);
          if (cellView == null) {
            if (recycledViews.size() == 0) {
              cellView = adapter.getCellView(j, i, null, (SpreadSheetView) getParent());
            } else {
              View recycledView = (View) recycledViews.remove(0);
              cellView = adapter.getCellView(j, i, recycledView, (SpreadSheetView) getParent());
            }
            addView(cellView);
            // Only newly obtained views are laid out; reused views keep their earlier bounds.
            cellView.layout(cellLeft, top, cellLeft + columnInfo.getWidth(), top + cellSize);
          }
          cellViews.put(j, cellView);
        }

        // The map built for this row is stored, and the emptied rowCache becomes the next
        // cellViews, so the maps rotate instead of being allocated for each row.
        visibleRows.put(i, cellViews);
        for (int j = 0; j < rowCache.size(); j++) {
          View view = (View) rowCache.valueAt(j);
          recycledViews.add(view);
          removeView(view);
        }
        rowCache.clear();
        cellViews = rowCache;
      }
    }

    // Rows still in cachedRows were not visited in this pass, so all their views go to the pool.
    for (int i = 0; i < cachedRows.size(); i++) {
      SparseArray rows = (SparseArray) cachedRows.valueAt(i);
      for (int j = 0; j < rows.size(); j++) {
        View view = (View) rows.valueAt(j);
        recycledViews.add(view);
        removeView(view);
      }
    }

    // After clearing, the swap makes cachedRows hold this pass's rows and leaves visibleRows as an
    // empty map for the next pass.
    cachedRows.clear();
    SparseArray pTmp = cachedRows;
    cachedRows = visibleRows;
    visibleRows = pTmp;
  }

  /**
   * 補助線（列の境界線）を追加します。
   */
  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Drawn after the children, so the lines and the cursor appear on top of the cells.
    super.dispatchDraw(canvas);
    // restore runs in finally, so every early return below leaves the canvas restored.
    canvas.save();
    try {
      if (columns.size() == 0) {
        return;
      }
      // 前の列へLineを出す
      for (int i = visibleRange.left; ; i++) {
        if (i == columns.size()) {
          // 最後の列の右端にLineを出す
          int dx = ((ColumnInfo) columns.get(i - 1)).getLeft() + ((ColumnInfo) columns.get(i - 1)).getWidth() + 1;
          canvas.drawLine(dx, getScrollY(), dx, getScrollY() + getHeight(), gridPaint);
          break;
        }
          int dx = ((ColumnInfo) columns.get(i)).getLeft() -1;
        if (dx > getScrollX() +getWidth()) {
          break;
        }
        canvas.drawLine(dx, getScrollY(), dx, getScrollY() + getHeight(), gridPaint);
    }
      if (pressedCell == null || cursor == null) {
        return;
      }
      // The marker depends on where the selected cell lies relative to visibleRange: above it,
      // arrows on the top edge; in visible rows, the cursor or a side arrow; below it, arrows on
      // the bottom edge. Columns outside the range use the corner arrows. For example, cell (0,
      // 50) with rows 10..20 and columns 2..5 visible gives arrowDownLeft.
      int i;
      if (pressedCell.y < visibleRange.top) {
        i = pressedCell.x;
        if (i < visibleRange.left) {
          arrowUpLeft.setBounds(getScrollX(), getScrollY(), getScrollX() + arrowDiagonal, getScrollY() + arrowDiagonal);
          arrowUpLeft.draw(canvas);
          return;
        }
        if (visibleRange.left <= i && i <= visibleRange.right) {
          int x = ((ColumnInfo) columns.get(i)).getLeft();
          int dx = x + ((ColumnInfo) columns.get(i)).getWidth() / 2;
          // arrowUp is centered over the column's midpoint, arrowSize wide, and sits on the top
          // edge.
          arrowUp.setBounds(dx - arrowSize / 2, getScrollY(), dx + arrowSize / 2, getScrollY() + arrowHeight);
          arrowUp.draw(canvas);
          return;
        } else {
          arrowUpRight.setBounds(getScrollX() + getWidth() - arrowDiagonal, getScrollY(), getScrollX() + getWidth(), getScrollY() + arrowDiagonal);
          arrowUpRight.draw(canvas);
          return;
        }
      }
      if (visibleRange.top <= pressedCell.y && pressedCell.y <= visibleRange.bottom) { // active rows
        if (pressedCell.x < visibleRange.left) { // left
          // The side arrows are arrowHeight wide and arrowSize tall, centered vertically on the
          // selected row.
          arrowLeft.setBounds(getScrollX(), cellSize * pressedCell.y + (cellSize - arrowSize) / 2, getScrollX() + arrowHeight, cellSize * pressedCell.y + (cellSize + arrowSize) / 2);
          arrowLeft.draw(canvas);
          return;
        }
        if (visibleRange.left <= pressedCell.x && pressedCell.x <= visibleRange.right) { // active cells
          int dx = ((ColumnInfo) columns.get(pressedCell.x)).getLeft();
          int dy = pressedCell.y * cellSize;
          // The cursor covers the whole cell, from the column's left to left + width and from row
          // * cellSize down one cellSize.
          cursor.setBounds(dx, dy, ((ColumnInfo) columns.get(pressedCell.x)).getLeft() + ((ColumnInfo) columns.get(pressedCell.x)).getWidth(), cellSize * pressedCell.y + cellSize);
          cursor.draw(canvas);
          return;
        } else { // right
          arrowRight.setBounds(getScrollX() + getWidth() - arrowHeight, cellSize * pressedCell.y + (cellSize - arrowSize) / 2, getScrollX() + getWidth(), cellSize * pressedCell.y + (cellSize + arrowSize) / 2);
          arrowRight.draw(canvas);
          return;
        }
      }
      int j = pressedCell.x;
      if (j < visibleRange.left) {
        arrowDownLeft.setBounds(getScrollX(), getScrollY() + getHeight() - arrowDiagonal, getScrollX() + arrowDiagonal, getScrollY() + getHeight());
        arrowDownLeft.draw(canvas);
        return;
      }
      if (visibleRange.left <= j && j <= visibleRange.right) {
        int dx = ((ColumnInfo) columns.get(j)).getLeft();
        int x = dx + ((ColumnInfo) columns.get(j)).getWidth() / 2;
        arrowDown.setBounds(x - arrowSize / 2, getScrollY() + getHeight() - arrowHeight, x + arrowSize / 2, getScrollY() + getHeight());
        arrowDown.draw(canvas);
        return;
      } else {
        arrowDownRight.setBounds(getScrollX() + getWidth() - arrowDiagonal, getScrollY() + getHeight() - arrowDiagonal, getScrollX() + getWidth(), getScrollY() + getHeight());
        arrowDownRight.draw(canvas);
        return;
      }
    } finally {
      canvas.restore();
    }
  }

  /**
   * Drops all children, the cache and the pool, then lays out from scratch so that every visible
   * view is fetched again with current bounds. It calls super.removeAllViews, so the columns and
   * the selection are kept.
   */
  public void rebuildCells() {
    cachedRows.clear();
    recycledViews.clear();
    super.removeAllViews();
    updateScrollBounds();
    layoutCells();
  }

  /**
   * The content width is the last column's right edge + 1, and the height is rowCount * cellSize.
   * The maximum scroll is content - (view size - 1), floored at 0. For example, three default
   * columns give 203 + 100 + 1 = 304, and a view 200 wide gives 304 - 199 = 105.
   */
  private void updateScrollBounds() {
    int reservedColumnCount = columns.size();
    int absoluteChildWidth = (reservedColumnCount != 0 ? ((ColumnInfo) columns.get(reservedColumnCount - 1)).getLeft() + ((ColumnInfo) columns.get(reservedColumnCount - 1)).getWidth() + 1 : 0);
    int absoluteChildHeight;
    if (adapter != null)
      absoluteChildHeight = adapter.getRowCount() * cellSize;
    else
      absoluteChildHeight = 0;
    setContentSize(absoluteChildWidth, absoluteChildHeight);
    absoluteChildWidth -= getWidth() - 1;
    if (absoluteChildWidth < 0)
      absoluteChildWidth = 0;
    absoluteChildHeight -= getHeight() - 1;
    if (absoluteChildHeight < 0)
      absoluteChildHeight = 0;
    setMaxScrollArea(absoluteChildWidth, absoluteChildHeight);
    int scrollX = getScrollX();
    int scrollY = getScrollY();
    // Scrolls back only when the current position exceeds the new limits; scrollTo also refreshes
    // visibleRange.
    if (scrollX > absoluteChildWidth || scrollY > absoluteChildHeight)
      scrollTo(scrollX <= absoluteChildWidth ? scrollX : absoluteChildWidth, scrollY <= absoluteChildHeight ? scrollY : absoluteChildHeight);
  }

  @Override
  public void scrollTo(int x, int y) {
    // Clamps to 0..max on each axis, updates visibleRange, then scrolls. It lays out again only
    // when the range changed, but always invalidates so that the lines and the marker follow the
    // scroll.
    int oldX = getScrollX();
    Point reservedSize = getMaxScrollArea();
    int newX, newY;
    if (x < 0) {
      newX = 0;
    } else if (x > reservedSize.x) {
      newX = reservedSize.x;
    } else {
      newX = x;
    }
    if (y < 0) {
      newY = 0;
    } else if (y > reservedSize.y) {
      newY = reservedSize.y;
    } else {
      newY = y;
    }
    Rect oldVisibleRange = new Rect(visibleRange);
    // The column search steps in the scroll direction from the old left column. If no column
    // contains newX, left keeps its old value.
    int relativeNextX  = (newX < oldX ? -1 : 1);

    // When left is past the end (the columns shrank), it falls back to the last column, or to 0
    // when there are none.
    if (visibleRange.left < columns.size()) {
      // 移動方向に合わせて検索する向きを変える
      for (int i  = visibleRange.left; 
       i < columns.size() && i  >= 0; 
       i += relativeNextX) {
        ColumnInfo pColumnInfo = (ColumnInfo) columns.get(i);
        // The gap pixel just before a column (left - 1) counts as part of that column.
        if (pColumnInfo.getLeft() - 1 <= newX && newX < pColumnInfo.getLeft() + pColumnInfo.getWidth()) {
          visibleRange.left = i;
          break;
      }
    }
    } else {
      visibleRange.left = columns.size() - 1;
      if (visibleRange.left < 0) {
        visibleRange.left = 0;
      }
    }

    // 左から進めて可視横位置を見つける
    visibleRange.right = columns.size() - 1;
    // right becomes the first column whose right edge, including the gap, passes the view's right
    // edge; when no column does, it stays the last column.
    for (int i = visibleRange.left; i < columns.size(); i++) {
      ColumnInfo pColumnInfo = (ColumnInfo) columns.get(i);
      if (pColumnInfo.getLeft() + pColumnInfo.getWidth() + 1 > newX + getWidth()) {
        visibleRange.right = i;
        break;
      }
    }
    // With no columns right is -1 here, so it is raised to 0.
    if (visibleRange.right < 0) {
      visibleRange.right = 0;
    }
    if (adapter == null) {
      visibleRange.top = 0;
      visibleRange.bottom = 0;
    } else {
      // For example, newY 250 with cellSize 40 gives top row 6, and a height of 500 gives bottom 6
      // + 12 = 18.
      visibleRange.top = newY / cellSize;
      if (visibleRange.top < 0) {
        visibleRange.top = 0;
      }
      visibleRange.bottom = visibleRange.top + getHeight() / cellSize;
      // Pulled back to the last row index; with zero rows this gives -1, which the next check
      // raises to 0.
      if (visibleRange.bottom > adapter.getRowCount()) {
        visibleRange.bottom = adapter.getRowCount() - 1;
      }
      if (visibleRange.bottom < 0) {
        visibleRange.bottom = 0;
      }
    }
    // Must come before layoutCells, which reads getScrollX and getScrollY.
    super.scrollTo(newX, newY);
    if (!oldVisibleRange.equals(visibleRange)) {
      layoutCells();
    }
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The superclass handles scrolling first. Masking with 0xff strips the pointer index, so
    // ACTION_POINTER_DOWN matches for any finger.
    boolean handled = super.onTouchEvent(event);
    switch (event.getAction() & 0xff) {
      case MotionEvent.ACTION_DOWN:
        pressMode = PressMode.PRESS_MODE_PREPRESS;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        pressMode = PressMode.PRESS_MODE_PREPRESS;
        // A single PressDelayTask is reused; after the tap timeout it switches pressMode to
        // PRESSED.
        if (pressRunnable == null) {
          pressRunnable = new PressDelayTask(this);
        }
        postDelayed(pressRunnable, ViewConfiguration.getTapTimeout());
        if (event.getPointerCount() == 2) {
          // The pinch column is the one under the midpoint of the two fingers in content
          // coordinates; if no column contains it, pinchColumn keeps its previous value.
          float centerX = (event.getX(0) + event.getX(1)) / 2.0F;
          for (int index = visibleRange.left; index < columns.size(); index++){
            ColumnInfo columnInfo = (ColumnInfo) columns.get(index);
            if (columnInfo.getLeft()  <= centerX + getScrollX() && centerX + getScrollX() < columnInfo.getLeft() + columnInfo.getWidth()) {
              pinchColumn = index;
              break;
            }
          }
          pinchSpan = (int) Math.abs(event.getX(0) - event.getX(1));
        }
        break;
      case MotionEvent.ACTION_UP:
        if (pressMode == PressMode.PRESS_MODE_PREPRESS || pressMode == PressMode.PRESS_MODE_PRESSED) {
          // performClick runs before lastTouch is updated below, so it hit-tests the position
          // recorded at the last non-move event.
          performClick();
          pressMode = PressMode.PRESS_MODE_REST;
          handled = true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Half the span change is spent scrolling so the column grows around the pinch. Any part
        // of that scroll lost to clamping is taken off the width. With width 100 and span 60 to
        // 100, diff is 40: if the scroll moves by 20, the size is 140; if it stays put, the size
        // is 120.
        if (event.getPointerCount() == 2 && pinchColumn < columns.size()) {
          if (resizable) {
            int span = (int) Math.abs(event.getX(0) - event.getX(1));
            int diff = span - pinchSpan;
            ColumnInfo pinchColumnData = (ColumnInfo) columns.get(pinchColumn);
            // 画面スクロールさせる
            int before = getScrollX();
            scrollTo(before + (diff / 2), getScrollY());
            int size = (pinchColumnData.getWidth() + diff) - ((diff / 2 + before) - getScrollX());
            // 列サイズ変更
            resizeColumn(pinchColumn, size);
            // The widths changed and reused views keep their old bounds, so every view is laid out
            // again.
            rebuildCells();
            // The span is stored so the next move applies only the change since this event.
            pinchSpan = span;
          }
          pressMode = PressMode.PRESS_MODE_REST;
          handled = true;
        } else if (Math.abs(lastTouch.x - event.getX()) > touchSlop || Math.abs(lastTouch.y - event.getY()) > touchSlop) {
          pressMode = PressMode.PRESS_MODE_REST;
        }
        break;
    }
    // Kept through moves, so the slop is measured from where the touch went down, while
    // performClick uses the position where it is lifted.
    if ((event.getAction() & 0xff) != MotionEvent.ACTION_MOVE) {
      lastTouch.set(event.getX(), event.getY());
    }
    return handled;
  }

  @Override
  public boolean performClick() {
    // Walks the columns from visibleRange.left to find the one containing the touch x in content
    // coordinates. The row is (scrollY + y) / cellSize: for example, scrollY 100, y 130 and
    // cellSize 40 give row 5. With no columns, get throws and false is returned without calling
    // super.performClick.
    boolean result = false;
    int columnIndex = -1;
    int rowIndex = -1;
    try {
      // x tracks the on-screen left edge only to stop once the walk passes the right edge of the
      // view.
      for (int x = ((ColumnInfo) columns.get(visibleRange.left)).getLeft() - getScrollX(), index = visibleRange.left; index < columns.size() && x < getWidth(); x += ((ColumnInfo) columns.get(index)).getWidth(), index++) {
        ColumnInfo columnInfo = (ColumnInfo) columns.get(index);
        if (columnInfo.getLeft() <= getScrollX() + lastTouch.x && 
            getScrollX() + lastTouch.x < columnInfo.getLeft() + columnInfo.getWidth()) {
          columnIndex = index;
          break;
        }
      }
    } catch (IndexOutOfBoundsException e) {
      return false;
    }
    rowIndex = (int) ((getScrollY() + lastTouch.y)/ cellSize);
    if (adapter == null || rowIndex >= adapter.getRowCount()) {
      rowIndex = -1;
    }
    // Tapping the selected cell again clears the selection; a tap outside any cell leaves it as it
    // is.
    if (pressedCell != null && pressedCell.x == columnIndex && pressedCell.y == rowIndex) {
      setPressedCell(null);
    } else if (columnIndex != -1 && rowIndex != -1) {
      setPressedCell(new Point(columnIndex, rowIndex));
    }
    result = super.performClick();
    return result;
  }

  public void setPressedCell(Point point) {
    // The listener receives the cell's view, or null when clearing. If building the view throws
    // one of these exceptions, the selection is cleared and the listener gets null. Without a
    // listener, no view is built.
    pressedCell = point;
    if (pressedCell == null) {
      if (clickListener != null)
        clickListener.onClick(null);
    } else
      try {
        if (clickListener != null)
          clickListener.onClick(obtainView(point.x, point.y));
      } catch (CursorIndexOutOfBoundsException e) {
        pressedCell = null;
        if (clickListener != null) {
          clickListener.onClick(null);
        }
      } catch (IllegalStateException e) {
        pressedCell = null;
        if (clickListener != null) {
          clickListener.onClick(null);
        }
      } catch (SQLiteException e) {
        pressedCell = null;
        if (clickListener != null) {
          clickListener.onClick(null);
        }
      } catch (NullPointerException e) {
        pressedCell = null;
        if (clickListener != null) {
          clickListener.onClick(null);
        }
      }
    // Redraws on every path so that dispatchDraw shows the new cursor or arrow.
    invalidate();
  }
}
