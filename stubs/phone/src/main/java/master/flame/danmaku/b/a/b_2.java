/* Stand-in for DanmakuFlameMaster's renamed IllegalDataException. */
package master.flame.danmaku.b.a;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
