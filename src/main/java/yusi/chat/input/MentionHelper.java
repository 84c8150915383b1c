/*
 * Records which group conversations contain a message mentioning the current user. A single
 * eagerly built instance observes MessageCenter, and each group message it is notified of has its
 * text elements joined and checked for "@" plus the current user id. When the check passes, the
 * conversation's peer goes into a duplicate-free list. Callers query that list with isAtPeer and
 * clear an entry with removePeer.
 */
package yusi.chat.input;

import android.text.SpannableStringBuilder;

import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import yusi.chat.message.MessageCenter;
import yusi.live.session.UserSession;

public class MentionHelper implements Observer {


    private static String TAG = "GroupAtUtil";


    /**
     * Holds peers of group conversations whose messages mentioned the current user, at most once
     * each.
     */
    private ArrayList<String> pendingAtPeers = new ArrayList<String>();

    /**
     * Created eagerly, so it observes the MessageCenter as soon as the class loads.
     */
    private static MentionHelper instance = new MentionHelper();

    private MentionHelper() {
        MessageCenter.getInstance().addObserver(this);
    }

    public static MentionHelper getInstance() {
        return instance;
    }


    @Override
    public void update(Observable observable, Object data) {
        // Notifications from other Observables are ignored. The data is cast to TIMMessage, so
        // MessageCenter has to pass a TIMMessage or null.
        if (observable instanceof MessageCenter) {
            TIMMessage msg = (TIMMessage) data;
            if (msg != null && msg.getConversation().getType() == TIMConversationType.Group) {
                recordAtMessage(msg);
            }
        }
    }

    private void recordAtMessage(TIMMessage msg) {
        SpannableStringBuilder szText = new SpannableStringBuilder();
        // Only text elements are joined, in element order; other element types add nothing to the
        // searched text.
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i).getType() == TIMElemType.Text) {
                szText.append(((TIMTextElem) msg.getElement(i)).getText());
            }
        }
        // The tag is rebuilt from the current user id for each message.
        if (mentions(szText.toString(), "@" + UserSession.getInstance().getUserId())) {
            if (!pendingAtPeers.contains(msg.getConversation().getPeer())) {
                pendingAtPeers.add(msg.getConversation().getPeer());
            }
        }
    }

    private static boolean mentions(String text, String tag) {
        int i = text.indexOf(tag);
        while (i >= 0) {
            int end = i + tag.length();
            if (end == text.length() || !Character.isLetterOrDigit(text.charAt(end))) {
                return true;
            }
            i = text.indexOf(tag, i + 1);
        }
        return false;
    }

    /**
     * Removes the only entry for peer, since recording never adds a duplicate; an unknown peer is
     * a no-op.
     */
    public void removePeer(String peer) {
        if (pendingAtPeers.contains(peer)) {
            pendingAtPeers.remove(peer);
        }
    }

    public boolean isAtPeer(String peer) {
        return pendingAtPeers.contains(peer);
    }

}
