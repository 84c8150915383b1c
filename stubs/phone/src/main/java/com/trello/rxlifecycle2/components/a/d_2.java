/* Stand-in for RxLifecycle2's renamed support fragment base (d_2): the served support RxFragment. */
package com.trello.rxlifecycle2.components.a;

public class d_2 extends com.trello.rxlifecycle2.components.support.RxFragment {
}
