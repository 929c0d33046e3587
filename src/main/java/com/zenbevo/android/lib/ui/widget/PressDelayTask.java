/*
 * Posted by CellGridView after the tap timeout; it sets the grid's pressMode to PRESSED and
 * refreshes its drawable state.
 */
package com.zenbevo.android.lib.ui.widget;

/**
 * セルが押された状態に切り替えるためのタスクです。
 */
final class PressDelayTask implements Runnable {
  private final CellGridView grid;

  PressDelayTask(CellGridView newGrid) {
    this.grid = newGrid;
  }

  @Override
  public void run() {
    this.grid.pressMode = PressMode.PRESS_MODE_PRESSED;
    this.grid.refreshDrawableState();
  }
}
