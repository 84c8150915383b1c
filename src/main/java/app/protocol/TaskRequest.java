package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Device, schedule and taskId (tags 1–3) are read as required; the rest are optional.
 */
public final class TaskRequest extends g_2
{
    static Account accountTemplate;
    static Schedule scheduleTemplate;
    static int taskCounter;
    static int priorityCounter;
    public Account device = null;
    public Schedule schedule = null;
    public int taskId = 0;
    public String title = "";
    public String description = "";
    public String tag = "";
    public int retries = 0;
    public String ownerName = "";
    public TaskRequest()
    {
    }

    public TaskRequest(Account device, Schedule schedule, int taskId, String title, String description, String tag, int retries, String ownerName)
    {
        this.device = device;
        this.schedule = schedule;
        this.taskId = taskId;
        this.title = title;
        this.description = description;
        this.tag = tag;
        this.retries = retries;
        this.ownerName = ownerName;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // Each template object is created on first use and shared by all TaskRequest reads.
        if(accountTemplate == null)
        {
            accountTemplate = new Account();
        }
        device = (Account)input.b(accountTemplate, 1, true);
        if(scheduleTemplate == null)
        {
            scheduleTemplate = new Schedule();
        }
        schedule = (Schedule)input.b(scheduleTemplate, 2, true);
        // The current taskId is passed to the reader as the required field with tag 3.
        taskId = input.a(taskId, 3, true);
        title = input.a(4, false);
        description = input.a(5, false);
        tag = input.a(6, false);
        retries = input.a(retries, 7, false);
        ownerName = input.a(8, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(device, 1);
        output.a(schedule, 2);
        output.a(taskId, 3);
        // Every optional string is null-checked before it is written; the int fields always are
        // written.
        if(title != null)
        {
            output.c(title, 4);
        }
        if(description != null)
        {
            output.c(description, 5);
        }
        if(tag != null)
        {
            output.c(tag, 6);
        }
        output.a(retries, 7);
        if(ownerName != null)
        {
            output.c(ownerName, 8);
        }
    }
}
