package yusi.live.model;

/**
 * One gift shown in a live room's effects: who gave it (name and avatar) and how many; shown once
 * its row has played.
 */
public class GiftEffect {
    private final String name;
    private final String avatar;
    private final int count;
    private boolean shown;

    public GiftEffect(String name, String avatar, int count) {
        this.name = name;
        this.avatar = avatar;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
