package yusi.player.danmaku;

import java.io.InputStream;

import master.flame.danmaku.b.a.ILoader;
import master.flame.danmaku.b.a.IllegalDataException;
import master.flame.danmaku.b.c.IDataSource;

/**
 * Every method is empty and getDataSource() returns null, so this parser never yields any data.
 */
public class BarrageParser implements ILoader {
    @Override
    public void load(String data) throws IllegalDataException {

    }

    @Override
    public void load(InputStream stream) throws IllegalDataException {

    }

    @Override
    public IDataSource<?> getDataSource() {
        return null;
    }
}
