/*
 * Runs once, on its own timer, a minute after a performance warning. It clears the adapter's
 * warningShown flag so the next slow sorted query can warn again, then cancels that timer so its
 * thread ends.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import java.util.Timer;
import java.util.TimerTask;

//PerformanceWarningTaskのフラグをリセットするTask
class WarningResetTask extends TimerTask {

    WarningResetTask(PerformanceWarningTask task, Timer timer) {
        warningTask = task;
        this.timer = timer;
    }

    final PerformanceWarningTask warningTask;
    final Timer timer;

    @Override
    public void run() {
        //warningShownをリセットして再び警告可能にする
        warningTask.queryTask.owner.warningShown = false;
        timer.cancel();
    }
}
