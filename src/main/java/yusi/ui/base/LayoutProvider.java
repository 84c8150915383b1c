/*
 * Supplies the layout resource id that an implementer's view is inflated from.
 */
package yusi.ui.base;

/**
 * 布局Layout
 */
public interface LayoutProvider {
    int getLayoutId();
}
