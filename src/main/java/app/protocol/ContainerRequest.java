package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Holds a single Principal under tag 1, which readFrom marks as required.
 */
public final class ContainerRequest extends g_2
{
    static Principal principalTemplate;
    public Principal payload = null;

    public ContainerRequest()
    {
    }

    public ContainerRequest(Principal payload)
    {
        this.payload = payload;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // A lazily created Principal is passed to the reader and shared by all instances.
        if(principalTemplate == null)
        {
            principalTemplate = new Principal();
        }
        payload = (Principal)input.b(principalTemplate, 1, true);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(payload, 1);
    }
}
