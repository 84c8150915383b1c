package tv.galsania.edu.art.struct.base;

/**
 * A paged list whose answers give no totals: a page shorter than PAGE_SIZE is the last one.
 * requestFirst() refreshes it from the first page.
 */
public abstract class RefreshableStruct extends PagedStructBase2 {
}
