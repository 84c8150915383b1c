/*
 * Runs later on MainActivity's handler and makes the tab widget show and mark as selected the page
 * index captured when the ViewPager changed.
 */
package tv.galsania.edu.art.activity;

final class TabSelectRunnable implements Runnable {
    final MainPageChangeListener owner;
    private final int index;

    TabSelectRunnable(MainPageChangeListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        owner.activity.tabWidget.setCurrentTab(index);
        owner.activity.tabWidget.setItemSelected(index);
    }
}
