// Stand-in for the TV store SDK's RentTask (com.jalroria.aios.task): unanswered, see StoreTask.
package com.jalroria.aios.task;

public class RentTask extends StoreTask {
    public RentTask(BundleResultListener listener) {
        super(listener);
    }
}
