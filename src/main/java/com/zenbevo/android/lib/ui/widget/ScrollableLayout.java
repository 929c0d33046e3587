/*
 * Scrolls its content by a one-finger drag: each move becomes a scrollTo by the distance covered,
 * while onLayout leaves every child where its owner put it. The measured size is the content size
 * from setContentSize, limited by the parent's spec, and each child is remeasured at its current
 * bounds. setMaxScrollArea only records a point, and getMaxScrollArea returns that same object
 * rather than a copy.
 */
package com.zenbevo.android.lib.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup whose content is scrolled with scrollTo by a one-finger drag. Children are placed by
 * the subclass with layout() in content coordinates and keep those bounds.
 */
class ScrollableLayout extends ViewGroup {

  private int contentWidth;
  private int contentHeight;
  // Largest scroll position; subclasses clamp their scrollTo to it.
  private final Point maxScrollArea = new Point();
  // Last drag position, less the part already scrolled.
  private final PointF lastDrag = new PointF();

  public ScrollableLayout(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
  }

  public ScrollableLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public ScrollableLayout(Context context) {
    super(context);
  }

  public void setContentSize(int width, int height) {
    contentWidth = width;
    contentHeight = height;
  }

  public void setMaxScrollArea(int x, int y) {
    maxScrollArea.set(x, y);
  }

  public Point getMaxScrollArea() {
    return maxScrollArea;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // resolveSize keeps the content size unless the spec limits it, e.g. content 2000 wide under
    // AT_MOST 480 measures 480, and under EXACTLY the spec size wins either way.
    setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    // Each child is measured at the size it was laid out with, so a TextView builds its text
    // layout for that width.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Before its first layout a child's size is 0, so it is measured 0 by 0.
      child.measure(MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(child.getHeight(), MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Children keep the bounds given to them with layout().
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction() & 0xff) {
      case MotionEvent.ACTION_DOWN:
        lastDrag.set(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // The finger that stays leads the drag from here.
        int index = event.getActionIndex() == 0 ? 1 : 0;
        lastDrag.set(event.getX(index), event.getY(index));
        break;
      case MotionEvent.ACTION_MOVE:
        // Two fingers pinch instead of scrolling.
        if (event.getPointerCount() == 1) {
          int dx = (int) (lastDrag.x - event.getX());
          int dy = (int) (lastDrag.y - event.getY());
          // A finger moving left gives a positive dx and raises scrollX, bringing content further
          // right into view.
          scrollTo(getScrollX() + dx, getScrollY() + dy);
          // Only the whole pixels scrolled are taken off, so the fraction the int cast dropped
          // carries into the next move: from 100 to 97.4, dx is 2 and lastDrag becomes 98.
          lastDrag.offset(-dx, -dy);
        }
        break;
    }
    // Claiming every event, DOWN included, keeps the rest of the gesture coming here.
    return true;
  }
}
