package com.zenbevo.android.apps.sqliteviewer.base;

import java.util.Timer;
import java.util.TimerTask;

//バックグラウンドでの処理中に3秒を経過したら実行する警告Task
class PerformanceWarningTask extends TimerTask {

    /**
     * run is called on the Timer's own thread, not the UI thread.
     */
    PerformanceWarningTask(QueryTask task) {
        queryTask = task;
    }

    final QueryTask queryTask;

    @Override
    public void run() {
        //警告が未表示で、ソートオーダーが指定されている場合のみ警告toastを表示
        if (!queryTask.owner.warningShown && queryTask.owner.args.getSortOrder() != null) {
            queryTask.owner.showToast(queryTask.owner.activity.getString(StringResourceIds.warning_performance));
            //二重表示を阻止
            queryTask.owner.warningShown = true;

            //1分後にwarningShownをfalseにリセットするタイマー
            Timer timer = new Timer();
            // warningShown stays true for 60 seconds, so this adapter shows at most one warning per
            // minute. The reset uses its own timer.
            timer.schedule(new WarningResetTask(this, timer), 60000);
        }
    }
}
