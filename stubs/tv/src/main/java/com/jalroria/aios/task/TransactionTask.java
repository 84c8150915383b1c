// Stand-in for the TV store SDK's TransactionTask (com.jalroria.aios.task): unanswered, see StoreTask.
package com.jalroria.aios.task;

public class TransactionTask extends StoreTask {
    public TransactionTask(BundleResultListener listener) {
        super(listener);
    }
}
