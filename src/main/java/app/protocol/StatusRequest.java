package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Device and state are the required fields; code is optional and set to 1 by default.
 */
public final class StatusRequest extends g_2
{
    static Account accountTemplate;
    static int statusCounter;
    public Account device = null;
    public String state = "";
    public int code = 1;
    public StatusRequest()
    {
    }

    public StatusRequest(Account device, String state, int code)
    {
        this.device = device;
        this.state = state;
        this.code = code;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // The Account template is created lazily and shared by all reads.
        if(accountTemplate == null)
        {
            accountTemplate = new Account();
        }
        device = (Account)input.b(accountTemplate, 1, true);
        state = input.a(2, true);
        code = input.a(code, 3, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(device, 1);
        // State is written with no null check, because it is read as required.
        output.c(state, 2);
        output.a(code, 3);
    }
}
