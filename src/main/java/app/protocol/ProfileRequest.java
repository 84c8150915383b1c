package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Holds only a Principal under tag 1, read as required.
 */
public final class ProfileRequest extends g_2
{
    static Principal principalTemplate;
    public Principal account = null;
    public ProfileRequest()
    {
    }

    public ProfileRequest(Principal account)
    {
        this.account = account;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // A lazily created Principal template is passed to the reader.
        if(principalTemplate == null)
        {
            principalTemplate = new Principal();
        }
        account = (Principal)input.b(principalTemplate, 1, true);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(account, 1);
    }
}
