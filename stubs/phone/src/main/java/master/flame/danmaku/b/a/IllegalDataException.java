/* Stand-in for DanmakuFlameMaster's IllegalDataException (not served). */
package master.flame.danmaku.b.a;

public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }
}
