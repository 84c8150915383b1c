package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Tags 3 and 4 hold the start and end values; only owner (tag 1) is required.
 */
public final class FileUpload extends g_2
{
    static Principal principalTemplate;
    static byte contentTemplate[];
    public Principal owner = null;
    public String name = "";
    public long start = 0L;
    public long end = 0L;
    public int kind = 0;
    public byte content[] = null;
    public FileUpload()
    {
    }

    public FileUpload(Principal owner, String name, long start, long end, int kind, byte content[])
    {
        this.owner = owner;
        this.name = name;
        this.start = start;
        this.end = end;
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        if(principalTemplate == null)
        {
            principalTemplate = new Principal();
        }
        owner = (Principal)input.b(principalTemplate, 1, true);
        name = input.a(2, false);
        start = input.a(start, 3, false);
        end = input.a(end, 4, false);
        kind = input.a(kind, 5, false);
        // A one-byte template array is created lazily and passed to the reader with tag 6.
        if(contentTemplate == null)
        {
            contentTemplate = new byte[1];
            contentTemplate[0] = 0;
        }
        content = (byte[])input.a(contentTemplate, 6, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(owner, 1);
        if(name != null)
        {
            output.c(name, 2);
        }
        output.a(start, 3);
        output.a(end, 4);
        output.a(kind, 5);
        // Content is written only when not null, which matches the optional read.
        if(content != null)
        {
            output.a(content, 6);
        }
    }
}
