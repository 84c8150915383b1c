// Stand-in part of the TV store SDK (com.jalroria.aios.sdk.storekit): hears the payment queue's transactions (TFPaymentTransaction) change.
package com.jalroria.aios.sdk.storekit;

import java.util.ArrayList;
import java.util.Queue;

public interface TFPaymentTransactionObserverInterface {
    void UpdateTransactions(Queue<?> queue, ArrayList<?> transactions);

    void RemovedTransactions(Queue<?> queue, ArrayList<?> transactions);

    void PaymentQueueRestoreCompletedTransactionsFinished(Queue<?> queue, ArrayList<?> transactions);

    void ReciveRentResponse(long goodsId, long rentStartTime, long rentEndTime);
}
