/*
 * Lists the parts held by the downloaded-parts player's loader, each named by its title and keyed
 * by the loader's own key.
 */
package tv.galsania.edu.art.player;

import android.util.SparseArray;

import tv.galsania.edu.art.activity.DownloadPlayActivity;
import tv.galsania.edu.art.db.download.DownloadPart;

/**
 * The parts list of the downloaded-parts player: the parts its loader holds, by episode.
 */
public class LocalPlayerHelper extends MorePopup {
    private final DownloadPlayActivity player;

    public LocalPlayerHelper(DownloadPlayActivity player) {
        super(player);
        this.player = player;
    }

    @Override
    protected SparseArray<String> partsOf(String courseId) {
        SparseArray<String> names = new SparseArray<String>();
        // MorePopup checks the entry whose key equals the index given to show and reports that key
        // when a part is picked.
        for (int i = 0; i < player.loader.parts.size(); i++) {
            DownloadPart part = player.loader.parts.valueAt(i);
            names.put(player.loader.parts.keyAt(i), part.title);
        }
        return names;
    }
}
