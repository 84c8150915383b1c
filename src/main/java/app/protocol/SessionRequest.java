package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Message with numbered fields; readFrom and writeTo must use the same tag for each field, or
 * peers will not read each other's data.
 */
public final class SessionRequest extends g_2
{
    static Account accountTemplate;
    static int sessionCounter;
    static Options optionsTemplate;
    public Account device = null;
    public String token = "";
    public String accountName = "";
    public int retryCount = 1;
    public int flags = 0;
    public Options options = null;
    public SessionRequest()
    {
    }

    public SessionRequest(Account device, String token, String accountName, int retryCount, int flags, Options options)
    {
        this.device = device;
        this.token = token;
        this.accountName = accountName;
        this.retryCount = retryCount;
        this.flags = flags;
        this.options = options;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // One shared Account instance is created lazily and passed to the reader for every message
        // read.
        if(accountTemplate == null)
        {
            accountTemplate = new Account();
        }
        device = (Account)input.b(accountTemplate, 1, true);
        token = input.a(2, true);
        accountName = input.a(3, false);
        // The current value, 1 by default, is handed to the reader along with tag 4.
        retryCount = input.a(retryCount, 4, false);
        flags = input.a(flags, 5, false);
        if(optionsTemplate == null)
        {
            optionsTemplate = new Options();
        }
        options = (Options)input.b(optionsTemplate, 6, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(device, 1);
        output.c(token, 2);
        // Optional string fields are skipped when null; the device and token fields are always
        // written.
        if(accountName != null)
        {
            output.c(accountName, 3);
        }
        output.a(retryCount, 4);
        output.a(flags, 5);
        if(options != null)
        {
            output.a(options, 6);
        }
    }
}
