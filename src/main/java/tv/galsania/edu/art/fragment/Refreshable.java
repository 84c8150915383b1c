package tv.galsania.edu.art.fragment;

/**
 * A tab its host can ask to bring its data up to date; force asks again even when nothing changed.
 */
public interface Refreshable {
    void refresh(boolean force);
}
