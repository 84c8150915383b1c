// Stand-in part of the TV store SDK (com.jalroria.aios.sdk.storekit): what a payment queue notice tells its observers.
package com.jalroria.aios.sdk.storekit;

public enum TFPaymentQueueOperator {
    update, remove, resotre
}
