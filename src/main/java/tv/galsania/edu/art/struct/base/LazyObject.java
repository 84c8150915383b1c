package tv.galsania.edu.art.struct.base;

/**
 * Data that is fetched on first use.
 */
public interface LazyObject {
	boolean isLazy();
}
