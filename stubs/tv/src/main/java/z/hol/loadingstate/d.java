package z.hol.loadingstate;

/**
 * Stand-in for the LoadingState library's reload listener: a() is called when the user asks to
 * reload from the error view.
 */
public interface d {
	void a();
}
