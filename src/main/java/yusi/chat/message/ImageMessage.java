/*
 * Carries a picture's bytes inside a custom element marked "image". Built from a path, it either
 * copies the file as is, or decodes it at a reduced size and re-encodes it as JPEG at quality 85.
 * A row decodes the bytes back into a bitmap no wider than half the screen. Any read or decode
 * failure gives empty data instead of an exception.
 */
package yusi.chat.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import yusi.R;
import yusi.app.AppApplication;
import yusi.chat.adapter.ChatAdapter;
import yusi.chat.input.MediaFiles;

/**
 * A picture sent in the chat, as taken ("original") or scaled down to at most 800 pixels.
 */
public class ImageMessage extends ChatItem {
    static final String DESC = "image";
    private static final int MAX_SIZE = 800;

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageMessage(String path, boolean original) {
        this.message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(DESC);
        elem.setData(read(path, original));
        message.addElement(elem);
    }

    private static byte[] read(String path, boolean original) {
        try {
            if (original) {
                return Files.readAllBytes(new File(path).toPath());
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);
            int sample = 1;
            // The sample doubles until the longer side divided by it is 800 or less. For 3000x2000
            // the checks are 3000, then 1500, then 750, so the sample is 4 and the decoded bitmap
            // is about 750x500. An unreadable file reports -1 sizes, which leaves the sample at 1.
            while (Math.max(opt.outWidth, opt.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            opt.inSampleSize = sample;
            opt.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
            // A file the decoder cannot read returns null, and the message then carries empty
            // data.
            if (bitmap == null) {
                return new byte[0];
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            // Only the JPEG bytes are kept, so the bitmap is recycled right after compressing.
            bitmap.recycle();
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private byte[] data() {
        // Assumes element 0 is the image element. MessageParser checks this before it builds an
        // ImageMessage from a received message.
        return ((TIMCustomElem) message.getElement(0)).getData();
    }

    @Override
    public void render(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        ImageView image = new ImageView(context);
        byte[] data = data();
        // Empty or undecodable data returns null, which leaves the ImageView blank instead of
        // failing.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        image.setAdjustViewBounds(true);
        // With adjustViewBounds set, the picture keeps its aspect ratio while being capped at half
        // the screen width.
        image.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        getPanel(viewHolder).addView(image);
        bindStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return AppApplication.getInstance().getString(R.string.summary_image);
    }

    @Override
    public void save() {
        try {
            File file = MediaFiles.getFile(MediaFiles.FileType.IMAGE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data());
            }
            Toast.makeText(AppApplication.getInstance(), file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(AppApplication.getInstance(), R.string.chat_file_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
}
