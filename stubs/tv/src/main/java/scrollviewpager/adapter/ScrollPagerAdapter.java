/*
 * Stand-in for scrollviewpager's ScrollPagerAdapter: a recycling pager adapter over a number of
 * images (getImageCount), one page each.
 */
package scrollviewpager.adapter;

public abstract class ScrollPagerAdapter extends RecyclingPagerAdapter {
    public abstract int getImageCount();

    @Override
    public int getRealCount() {
        return getImageCount();
    }
}
