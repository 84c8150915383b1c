// Stand-in for the TV store SDK's HistoryTask (com.jalroria.aios.task): unanswered, see StoreTask.
package com.jalroria.aios.task;

public class HistoryTask extends StoreTask {
    public HistoryTask(BundleResultListener listener) {
        super(listener);
    }
}
