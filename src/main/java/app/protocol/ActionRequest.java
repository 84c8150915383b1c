package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Only actor (tag 1) is read as required; action and target are optional.
 */
public final class ActionRequest extends g_2
{
    static Principal principalTemplate;
    public Principal actor = null;
    public String action = "";
    public String target = "";
    public ActionRequest()
    {
    }

    public ActionRequest(Principal actor, String action, String target)
    {
        this.actor = actor;
        this.action = action;
        this.target = target;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // The Principal template is created on first read and shared by every ActionRequest.
        if(principalTemplate == null)
        {
            principalTemplate = new Principal();
        }
        actor = (Principal)input.b(principalTemplate, 1, true);
        action = input.a(2, false);
        target = input.a(3, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(actor, 1);
        // A null action or target is left out of the output.
        if(action != null)
        {
            output.c(action, 2);
        }
        if(target != null)
        {
            output.c(target, 3);
        }
    }
}
