package tv.galsania.edu.art.chat;

/**
 * A conversation with one person, customer service among them (extras: "userId", "chatType" 1).
 */
public class SingleChatActivity extends GroupChatActivity {
}
