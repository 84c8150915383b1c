/* Stand-in for DanmakuFlameMaster's ILoader (not served): loads comment data from text or a stream. */
package master.flame.danmaku.b.a;

import java.io.InputStream;

import master.flame.danmaku.b.c.IDataSource;

public interface ILoader {
    void load(String data) throws IllegalDataException;

    void load(InputStream stream) throws IllegalDataException;

    IDataSource<?> getDataSource();
}
