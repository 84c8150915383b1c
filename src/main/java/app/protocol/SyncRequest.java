package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sync message with two string lists, an extras map and a token; only account is required.
 */
public final class SyncRequest extends g_2
{
    static Principal principalTemplate;
    static ArrayList<String> listTemplate;
    static ArrayList<String> listTemplate2;
    static Map<String, String> mapTemplate;
    public Principal account = null;
    public String cursor = "";
    public ArrayList<String> added = null;
    public ArrayList<String> removed = null;
    public Map<String, String> extras = null;
    public String token = "";
    public SyncRequest()
    {
    }

    public SyncRequest(Principal account, String cursor, ArrayList<String> added, ArrayList<String> removed, Map<String, String> extras, String token)
    {
        this.account = account;
        this.cursor = cursor;
        this.added = added;
        this.removed = removed;
        this.extras = extras;
        this.token = token;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        if(principalTemplate == null)
        {
            principalTemplate = new Principal();
        }
        account = (Principal)input.b(principalTemplate, 1, true);
        cursor = input.a(2, false);
        // Each list template holds one empty string and is passed to the reader with its tag.
        if(listTemplate == null)
        {
            listTemplate = new ArrayList<String>();
            listTemplate.add("");
        }
        added = (ArrayList<String>)input.a((Object)listTemplate, 3, false);
        // A separate template is kept for removed (tag 4), with the same contents as the one for
        // added.
        if(listTemplate2 == null)
        {
            listTemplate2 = new ArrayList<String>();
            listTemplate2.add("");
        }
        removed = (ArrayList<String>)input.a((Object)listTemplate2, 4, false);
        // The map template has a single empty-string entry and goes to the reader with tag 5.
        if(mapTemplate == null)
        {
            mapTemplate = new HashMap<String, String>();
            mapTemplate.put("", "");
        }
        extras = (Map)input.a((Object)mapTemplate, 5, false);
        token = input.a(6, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(account, 1);
        if(cursor != null)
        {
            output.c(cursor, 2);
        }
        // Null collections are left out, so a reader may give null for any of them.
        if(added != null)
        {
            output.a(added, 3);
        }
        if(removed != null)
        {
            output.a(removed, 4);
        }
        if(extras != null)
        {
            output.a(extras, 5);
        }
        if(token != null)
        {
            output.c(token, 6);
        }
    }
}
