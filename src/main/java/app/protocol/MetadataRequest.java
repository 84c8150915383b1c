package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;
import java.util.HashMap;
import java.util.Map;

/**
 * Owner plus an optional string map stored under tag 2.
 */
public final class MetadataRequest extends g_2
{
    static Principal principalTemplate;
    static Map<String, String> metadataTemplate;
    public Principal owner = null;
    public Map<String, String> metadata = null;
    public MetadataRequest()
    {
    }

    public MetadataRequest(Principal owner, Map<String, String> metadata)
    {
        this.owner = owner;
        this.metadata = metadata;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        if(principalTemplate == null)
        {
            principalTemplate = new Principal();
        }
        owner = (Principal)input.b(principalTemplate, 1, true);
        // The template map holds one empty-string entry and is passed to the reader along with tag
        // 2.
        if(metadataTemplate == null)
        {
            metadataTemplate = new HashMap<String, String>();
            metadataTemplate.put("", "");
        }
        metadata = (Map)input.a((Object)metadataTemplate, 2, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(owner, 1);
        // A null metadata map means tag 2 is not written.
        if(metadata != null)
        {
            output.a(metadata, 2);
        }
    }
}
