package tv.galsania.edu.art.widget.pagegridview;

/**
 * Declares no methods and acts only as a type marker within the package.
 */
interface ScrollListener {
}
