package yusi.chat.input;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import yusi.app.AppApplication;
import media.util.ContentUriUtil;
import media.util.StorageDirs;

/**
 * The chat's media files: new files for recorded audio, pictures and received files, the file of
 * a picture by its name, and the file behind a picked content Uri.
 */
public class MediaFiles {

    public enum FileType {
        AUDIO("audio", ".amr"), IMAGE("image", ".jpg"), FILE("file", "");

        final String dir;
        final String suffix;

        FileType(String dir, String suffix) {
            this.dir = dir;
            this.suffix = suffix;
        }
    }

    public static File getFile(FileType type) throws IOException {
        File dir = StorageDirs.getStorageDir(AppApplication.getInstance(), "chat/" + type.dir, true);
        return File.createTempFile("chat_", type.suffix, dir);
    }

    /** The file a chat picture is kept in: a full path as it is, a bare name in the pictures folder. */
    public static String resolvePath(String name) {
        if (name == null || new File(name).isAbsolute()) {
            return name;
        }
        return new File(StorageDirs.getStorageDir(AppApplication.getInstance(), "chat/" + FileType.IMAGE.dir, true), name).getPath();
    }

    public static String getPath(Context context, Uri uri) {
        return ContentUriUtil.getPath(context, uri);
    }
}
