/*
 * Wraps the previous default uncaught-exception handler. For the first uncaught throwable in the
 * process, it shows a long toast if that throwable is a StackOverflowError. Every throwable is
 * then passed to the wrapped handler in a finally block, even if showing the toast throws.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.widget.Toast;

/** 未処理例外を捕捉し、StackOverflowErrorの場合は警告を表示する */
class StackOverflowHandler implements Thread.UncaughtExceptionHandler {
    StackOverflowHandler(ApplicationBase application, Thread.UncaughtExceptionHandler handler) {
        this.application = application;
        defaultHandler = handler;
        reported = false;
    }

    /**
     * Set on the first call whatever the throwable type, so a StackOverflowError arriving after
     * any earlier crash shows no toast.
     */
    private volatile boolean reported; // スレッドセーフ
    final ApplicationBase application;
    final Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (!reported) {
                reported = true;

                if (ex instanceof StackOverflowError) {
                    //StackOverflowの場合は警告表示
                    Toast.makeText(application.getApplicationContext(), application.getString(StringResourceIds.error_corrupted_database_ics), Toast.LENGTH_LONG).show();
                }
            }
        } finally {
            //デフォルトの例外処理
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
