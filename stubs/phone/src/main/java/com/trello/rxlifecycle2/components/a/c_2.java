/* Stand-in for RxLifecycle2's renamed support dialog fragment base (c_2): the served support RxDialogFragment. */
package com.trello.rxlifecycle2.components.a;

public class c_2 extends com.trello.rxlifecycle2.components.support.RxDialogFragment {
}
