/*
 * Builds a row of three equal-width buttons: gallery, camera and file. Each button uses this view
 * as its click handler. onClick tells them apart by identity and calls the matching
 * FunctionListener method.
 */
package yusi.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import yusi.R;
import yusi.chat.view.FunctionListener;

/**
 * The chat input's "more" panel: picture, camera and file, each handed to the chat screen.
 */
public class ChatInputListener extends LinearLayout implements View.OnClickListener {
    private final FunctionListener listener;
    private final Button gallery;
    private final Button camera;
    private final Button file;

    public ChatInputListener(Context context, FunctionListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        // The order of these calls sets the buttons' left-to-right order.
        gallery = add(context, R.string.chat_gallery);
        camera = add(context, R.string.chat_camera);
        file = add(context, R.string.chat_file);
    }

    private Button add(Context context, int text) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(this);
        // A width of 0 with weight 1 splits the row evenly among the buttons.
        addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, and a click from any other view does nothing.
        if (v == gallery) {
            listener.openGallery();
        } else if (v == camera) {
            listener.openCamera();
        } else if (v == file) {
            listener.openFilePicker();
        }
    }
}
