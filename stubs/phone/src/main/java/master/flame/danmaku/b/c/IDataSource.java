/* Stand-in for DanmakuFlameMaster's IDataSource (not served): data() the data, release() release. */
package master.flame.danmaku.b.c;

public interface IDataSource<T> {
    T data();

    void release();
}
