package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Sender and subject are the required fields; priority, body and signature are optional.
 */
public final class MessageEntry extends g_2
{
    static Account accountTemplate;
    static int entryCounter;
    public Account sender = null;
    public String subject = "";
    public int priority = 0;
    public String body = "";
    public String signature = "";
    public MessageEntry()
    {
    }

    public MessageEntry(Account sender, String subject, int priority, String body, String signature)
    {
        this.sender = sender;
        this.subject = subject;
        this.priority = priority;
        this.body = body;
        this.signature = signature;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // The Account template is created once and shared by all reads.
        if(accountTemplate == null)
        {
            accountTemplate = new Account();
        }
        sender = (Account)input.b(accountTemplate, 1, true);
        subject = input.a(2, true);
        priority = input.a(priority, 3, false);
        body = input.a(4, false);
        signature = input.a(5, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(sender, 1);
        // Subject is written with no null check, unlike body and signature.
        output.c(subject, 2);
        output.a(priority, 3);
        if(body != null)
        {
            output.c(body, 4);
        }
        if(signature != null)
        {
            output.c(signature, 5);
        }
    }
}
