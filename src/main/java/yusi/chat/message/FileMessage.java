/*
 * Carries a whole file inside one custom element marked "file": the name in its ext bytes and the
 * content in its data. Building from a path reads the entire file at once. If the read fails, the
 * message is still built with empty data and a toast reports the missing file. save writes the
 * data to a new file in the chat files folder and toasts its path.
 */
package yusi.chat.message;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import yusi.R;
import yusi.app.AppApplication;
import yusi.chat.adapter.ChatAdapter;
import yusi.chat.input.MediaFiles;

/**
 * A file sent in the chat: its name, and its bytes carried in the message.
 */
public class FileMessage extends ChatItem {
    static final String DESC = "file";

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String path) {
        this.message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(DESC);
        // getBytes with no charset uses the platform default. getSummary decodes the name with the
        // same default.
        elem.setExt(new File(path).getName().getBytes());
        try {
            // readAllBytes holds the whole file in memory, so the message grows with the file.
            elem.setData(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            elem.setData(new byte[0]);
            Toast.makeText(AppApplication.getInstance(), R.string.chat_file_not_exist, Toast.LENGTH_SHORT).show();
        }
        message.addElement(elem);
    }

    private TIMCustomElem elem() {
        // Assumes element 0 is the file element. MessageParser builds a FileMessage only when it
        // is.
        return (TIMCustomElem) message.getElement(0);
    }

    @Override
    public void render(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        TextView name = new TextView(context);
        name.setText(getSummary());
        getPanel(viewHolder).addView(name);
        bindStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return AppApplication.getInstance().getString(R.string.summary_file, new String(elem().getExt()));
    }

    @Override
    public void save() {
        try {
            // Each save creates a new temp-named file, so saving twice gives two copies. The empty
            // suffix of FILE means the name gets no extension.
            File file = MediaFiles.getFile(MediaFiles.FileType.FILE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(elem().getData());
            }
            Toast.makeText(AppApplication.getInstance(), file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(AppApplication.getInstance(), R.string.chat_file_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
}
