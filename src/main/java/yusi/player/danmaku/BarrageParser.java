package yusi.player.danmaku;

import java.io.InputStream;

import master.flame.danmaku.b.a.a_2;
import master.flame.danmaku.b.a.b_2;
import master.flame.danmaku.b.c.c_2;

/**
 * Every method is empty and a() returns null, so this parser never yields any data.
 */
public class BarrageParser implements a_2 {
    @Override
    public void a(String data) throws b_2 {

    }

    @Override
    public void a(InputStream stream) throws b_2 {

    }

    @Override
    public c_2<?> a() {
        return null;
    }
}
