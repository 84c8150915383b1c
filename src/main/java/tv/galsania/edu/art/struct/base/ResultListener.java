package tv.galsania.edu.art.struct.base;

/**
 * Told when a request has finished; errMsg is null on success.
 */
public interface ResultListener {
	void onResult(LazyObject lazyObj, String errMsg);
}
