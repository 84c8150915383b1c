package yusi.chat.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The titles known for conversations (a class group's course title, a person's name).
 */
public class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();

    private final Map<String, String> titles = new HashMap<>();

    public static ConversationManager getInstance() {
        return instance;
    }

    public void setTitle(String id, String title) {
        titles.put(id, title);
    }

    public String getTitle(String id) {
        String title = titles.get(id);
        return title == null ? id : title;
    }
}
