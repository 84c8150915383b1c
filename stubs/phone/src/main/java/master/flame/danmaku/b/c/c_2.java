/* Stand-in for DanmakuFlameMaster's renamed IDataSource: a() the data, b() release. */
package master.flame.danmaku.b.c;

public interface c_2<T> {
    T a();

    void b();
}
