package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Name, offset and data (tags 1–3) are read as required; hash and size are optional.
 */
public final class FileChunk extends g_2
{
    static byte dataTemplate[];
    public String name = "";
    public long offset = 0L;
    public byte data[] = null;
    public String hash = "";
    public long size = 0L;
    public FileChunk()
    {
    }

    public FileChunk(String name, long offset, byte data[], String hash, long size)
    {
        this.name = name;
        this.offset = offset;
        this.data = data;
        this.hash = hash;
        this.size = size;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        name = input.a(1, true);
        offset = input.a(offset, 2, true);
        // The byte array passed to the reader has one zero byte and is created only once.
        if(dataTemplate == null)
        {
            dataTemplate = new byte[1];
            dataTemplate[0] = 0;
        }
        data = (byte[])input.a(dataTemplate, 3, true);
        hash = input.a(4, false);
        size = input.a(size, 5, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.c(name, 1);
        output.a(offset, 2);
        // Data is written with no null check, so callers must set it before writing.
        output.a(data, 3);
        if(hash != null)
        {
            output.c(hash, 4);
        }
        output.a(size, 5);
    }
}
