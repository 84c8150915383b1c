package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Name uses tag 1 and is required; the other fields use tags 3–5, and tag 2 is never used.
 */
public final class Account extends g_2
{
    public String name = "";
    public String email = "";
    public String phone = "";
    public String region = "";
    public Account()
    {
    }

    public Account(String name, String email, String phone, String region)
    {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.region = region;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // Name is read as required and the other three fields as optional.
        name = input.a(1, true);
        email = input.a(3, false);
        phone = input.a(4, false);
        region = input.a(5, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        // Name is written with no null check; the optional fields are null-checked.
        output.c(name, 1);
        if(email != null)
        {
            output.c(email, 3);
        }
        if(phone != null)
        {
            output.c(phone, 4);
        }
        if(region != null)
        {
            output.c(region, 5);
        }
    }
}
