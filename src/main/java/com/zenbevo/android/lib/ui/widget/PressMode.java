/*
 * Touch states CellGridView moves through: idle, tap pending, and pressed.
 */
package com.zenbevo.android.lib.ui.widget;

/**
 * セルのタッチ状態を表します。
 */ 
enum PressMode {
    PRESS_MODE_REST, PRESS_MODE_PREPRESS, PRESS_MODE_PRESSED;
}
