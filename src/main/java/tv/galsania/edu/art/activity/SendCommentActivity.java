package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * The comment box of the square's feed: the reply screen, whose text goes out as a CommentEvent on
 * the work ("tvid", "type") or, with "post_id" and "reply_uid", as a reply to one of its comments.
 * A blank comment is ignored and the screen stays.
 */
public class SendCommentActivity extends SendReplyActivity {
    public static class CommentEvent {
        public String content;
        public int tvid;
        public int type;
        public int postId;
        public long replyUid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mReplyContent.getText().toString();
                if (content.trim().length() == 0) {
                    return;
                }
                CommentEvent event = new CommentEvent();
                event.content = content;
                event.tvid = getIntent().getIntExtra("tvid", 0);
                event.type = getIntent().getIntExtra("type", 0);
                event.postId = getIntent().getIntExtra("post_id", 0);
                event.replyUid = getIntent().getLongExtra("reply_uid", 0);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }
}
