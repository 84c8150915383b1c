package yusi.listener;

/**
 * Marker interface for marking an instance
 */
public interface Marker {
}
