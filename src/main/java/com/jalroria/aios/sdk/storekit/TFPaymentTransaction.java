/*
 * Holds one purchase as a TFPayment, the backend's TFPayTransactionResult and a TransactionState.
 * TFPaymentQueue creates these objects, sets their state from backend replies and passes lists of
 * them to observers.
 */
package com.jalroria.aios.sdk.storekit;

// 交易过程
public class TFPaymentTransaction {


    public TFPayment m_payment;  // 订单对象
    public TFPayTransactionResult m_tfPayTransactionResult;
    public TransactionState state;


    /**
     * Used for newly queued payments, so the state starts at Init.
     */
    public TFPaymentTransaction(TFPayment payment)
    {
        this.m_payment = payment;
        this.state = TransactionState.PaymentTransactionStateInit;
        this.setM_payment(this.m_payment);
    }

    /**
     * Used for backend results. It leaves state null, so the caller must assign it.
     */
    public TFPaymentTransaction(TFPayment payment, TFPayTransactionResult results)
    {
        this.m_payment = payment;
        this.m_tfPayTransactionResult = results;
        this.setM_payment(this.m_payment);
        this.setM_tfPayTransactionResult(this.m_tfPayTransactionResult);
    }

    // 购买状态
    public enum TransactionState{
        /**
         * The queue sets Purchasing for pending replies, Purchased for pay or finish replies,
         * Failed for failures, and Restored for status 703.
         */
        PaymentTransactionStateInit,
        PaymentTransactionStatePurchasing,
        PaymentTransactionStatePurchased,
        PaymentTransactionStateFailed,
        PaymentTransactionStateRestored,
    }

    public TFPayment getM_payment() {
        return m_payment;
    }

    public void setM_payment(TFPayment m_payment) {
        this.m_payment = m_payment;
    }

    public TFPayTransactionResult getM_tfPayTransactionResult() {
        return m_tfPayTransactionResult;
    }

    public void setM_tfPayTransactionResult(TFPayTransactionResult m_tfPayTransactionResult) {
        this.m_tfPayTransactionResult = m_tfPayTransactionResult;
    }

    public TransactionState getState() {

        return state;
    }

    public void setState(TransactionState state) {
        this.state = state;
    }
}
