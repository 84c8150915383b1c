package tv.galsania.edu.art.cache;

/**
 * A player that plays through the offline cache while it listens to it.
 */
public interface PlayerCacheListener {
}
