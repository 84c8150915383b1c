// Stand-in for the TV store SDK's NotifyFinishTask (com.jalroria.aios.task): unanswered, see StoreTask.
package com.jalroria.aios.task;

public class NotifyFinishTask extends StoreTask {
    public NotifyFinishTask(BundleResultListener listener) {
        super(listener);
    }
}
