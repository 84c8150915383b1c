/*
 * Copies the bundled asset citys.db into the app's own data folder once, so later code can open it
 * as a file. The constructor fills the static packageName and dbDirectory, which every instance
 * shares and each new instance overwrites. install() must run after construction because it builds
 * the target path from dbDirectory. copyFromAssets() skips the copy when a non-empty file is
 * already there, and closeQuietly() releases the streams on each exit path.
 */
package yusi.data.db.city;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDbHelper
{
    private final int bufferSize = 400000;
    private Context context;
    public static String packageName;
    public static String dbDirectory;
    public static final String DB_NAME = "citys.db";

    public CityDbHelper(Context context)
    {
        this.context = context;
        packageName = context.getPackageName();
        // Prefixes "/data" to the data directory path; when that directory is /data and the
        // package is a.b, the result is /data/data/a.b.
        dbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName;
    }

    public void close()
    {

    }

    public void install()
    {
        String destPath = dbDirectory + "/" + DB_NAME;
        copyFromAssets(destPath);
    }

    private void copyFromAssets(String destPath)
    {
        // 数据库文件不存在或为空时，从assets复制
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            File file = new File(destPath);
            if (!file.exists() || file.length() <= 0)
            {
                is = context.getAssets().open(DB_NAME);
                fos = new FileOutputStream(destPath);
                // The buffer holds 400000 bytes, so each read moves at most that many bytes.
                byte[] buffer = new byte[bufferSize];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) > 0)
                    fos.write(buffer, 0, bytesRead);
                // Streams are also closed in finally if read or write throws, and a partly written
                // file is deleted.
                fos.close();
                is.close();
            }
        } catch (FileNotFoundException e)
        {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e)
        {
            Log.e("Database", "IO exception");
            e.printStackTrace();
            // The output is closed before the partly written file is deleted, so the file is no
            // longer held open by this stream.
            closeQuietly(fos);
            new File(destPath).delete();
        } finally
        {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    private static void closeQuietly(Closeable c)
    {
        if (c == null)
            return;
        try
        {
            c.close();
        } catch (IOException ignored)
        {
        }
    }
}
