package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;
import java.util.HashMap;
import java.util.Map;

/**
 * All fields are optional and the tags run from 0 to 4.
 */
public final class Response extends g_2
{
    static Map<Integer, Integer> intMapTemplate;
    static int responseCounter;
    static Map<Integer, String> stringMapTemplate;
    static Options optionsTemplate;
    public Map<Integer, Integer> counts = null;
    public int status = 0;
    public long timestamp = 0L;
    public Map<Integer, String> labels = null;
    public Options options = null;
    public Response()
    {
    }

    public Response(Map<Integer, Integer> counts, int status, long timestamp, Map<Integer, String> labels, Options options)
    {
        this.counts = counts;
        this.status = status;
        this.timestamp = timestamp;
        this.labels = labels;
        this.options = options;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // The map template holds a single 0 to 0 entry; the short locals are boxed to Integer.
        if(intMapTemplate == null)
        {
            intMapTemplate = new HashMap<Integer, Integer>();
            short key = 0;
            short value = 0;
            intMapTemplate.put(Integer.valueOf(key), Integer.valueOf(value));
        }
        counts = (Map)input.a((Object)intMapTemplate, 0, false);
        status = input.a(status, 1, false);
        // Timestamp is read as a long with tag 2, using the current value, 0 by default.
        timestamp = input.a(timestamp, 2, false);
        // The Integer-to-String template holds one entry mapping 0 to an empty string.
        if(stringMapTemplate == null)
        {
            stringMapTemplate = new HashMap<Integer, String>();
            short key = 0;
            stringMapTemplate.put(Integer.valueOf(key), "");
        }
        labels = (Map)input.a((Object)stringMapTemplate, 3, false);
        if(optionsTemplate == null)
        {
            optionsTemplate = new Options();
        }
        options = (Options)input.b(optionsTemplate, 4, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        // Null maps and null options are left out; status and timestamp are always written.
        if(counts != null)
        {
            output.a(counts, 0);
        }
        output.a(status, 1);
        output.a(timestamp, 2);
        if(labels != null)
        {
            output.a(labels, 3);
        }
        if(options != null)
        {
            output.a(options, 4);
        }
    }
}
