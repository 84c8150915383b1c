/*
 * Stand-in for the ConvenientBanner library's holder factory: one new Holder for each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    T createHolder();
}
