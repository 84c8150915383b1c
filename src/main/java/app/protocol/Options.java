package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;
import java.util.HashMap;
import java.util.Map;

/**
 * All fields are optional and the tags start at 0, not 1 as in the other messages.
 */
public final class Options extends g_2
{
    static Map<String, String> mapTemplate;
    public String key = "";
    public String value = "";
    public boolean enabled = false;
    public Map<String, String> extras = null;
    public Options()
    {
    }

    public Options(String key, String value, boolean enabled, Map<String, String> extras)
    {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        this.extras = extras;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        key = input.a(0, false);
        value = input.a(1, false);
        enabled = input.a(enabled, 2, false);
        // This needs mapTemplate, which the static block below creates when the class is loaded,
        // not on first read.
        extras = (Map)input.a((Object)mapTemplate, 3, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        if(key != null)
        {
            output.c(key, 0);
        }
        if(value != null)
        {
            output.c(value, 1);
        }
        output.a(enabled, 2);
        // A null extras map means tag 3 is not written.
        if(extras != null)
        {
            output.a(extras, 3);
        }
    }

    /**
     * The map is created when the class loads, so readFrom never sees it as null.
     */
    static 
    {
        mapTemplate = new HashMap<String, String>();
        mapTemplate.put("", "");
    }
}
