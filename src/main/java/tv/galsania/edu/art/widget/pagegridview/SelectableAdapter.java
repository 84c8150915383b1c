package tv.galsania.edu.art.widget.pagegridview;

/**
 * Public interface with no methods, so implementing it only adds a type tag.
 */
public interface SelectableAdapter {
}
