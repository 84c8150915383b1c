package app.protocol;

import com.g.b.a.e_2;
import com.g.b.a.f_2;
import com.g.b.a.g_2;

/**
 * Upload description; only device (tag 1) and fileId (tag 2) are read as required.
 */
public final class UploadRequest extends g_2
{
    static Account accountTemplate;
    static int uploadCounter;
    public Account device = null;
    public String fileId = "";
    public String fileName = "";
    public int sizeLimit = 0;
    public int chunkSize = 0;
    public String mimeType = "";
    public String checksum = "";
    public String remark = "";
    public UploadRequest()
    {
    }

    public UploadRequest(Account device, String fileId, String fileName, int sizeLimit, int chunkSize, String mimeType, String checksum, String remark)
    {
        this.device = device;
        this.fileId = fileId;
        this.fileName = fileName;
        this.sizeLimit = sizeLimit;
        this.chunkSize = chunkSize;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.remark = remark;
    }

    @Override
    public final void readFrom(e_2 input)
    {
        // The shared Account template is created on first read and reused afterwards.
        if(accountTemplate == null)
        {
            accountTemplate = new Account();
        }
        device = (Account)input.b(accountTemplate, 1, true);
        fileId = input.a(2, true);
        fileName = input.a(3, false);
        // The current field values are passed to the reader with tags 4 and 5.
        sizeLimit = input.a(sizeLimit, 4, false);
        chunkSize = input.a(chunkSize, 5, false);
        mimeType = input.a(6, false);
        checksum = input.a(7, false);
        remark = input.a(8, false);
    }

    @Override
    public final void writeTo(f_2 output)
    {
        output.a(device, 1);
        output.c(fileId, 2);
        // Each optional string is written only when not null, so a null field leaves its tag out
        // of the output.
        if(fileName != null)
        {
            output.c(fileName, 3);
        }
        output.a(sizeLimit, 4);
        output.a(chunkSize, 5);
        if(mimeType != null)
        {
            output.c(mimeType, 6);
        }
        if(checksum != null)
        {
            output.c(checksum, 7);
        }
        if(remark != null)
        {
            output.c(remark, 8);
        }
    }
}
