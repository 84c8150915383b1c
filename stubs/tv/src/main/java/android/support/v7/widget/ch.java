// Stand-in for the renamed support RecyclerView.OnScrollListener (android.support.v7.widget.ch): the real one under the name the code uses.
package android.support.v7.widget;

public abstract class ch extends RecyclerView.OnScrollListener {
}
