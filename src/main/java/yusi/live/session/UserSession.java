package yusi.live.session;

import com.orhanobut.hawk.Hawk;

/**
 * The signed-in user as the login answers give it: account, profile and the IM (Tencent) account
 * with its signature. save() keeps it in Hawk, so it outlives the process; refresh() reads the
 * saved copy back.
 */
public class UserSession {

    private static final String KEY = "UserSession";
    private static UserSession instance;

    private String userId;
    private String userName;
    private String picture;
    private String nick;
    private String identity;
    private boolean selectIdentity;
    private boolean showLiveAgreement;
    private boolean teacher;
    private boolean bindPhone;
    private boolean loggedIn;
    private String tencentId;
    private String tencentSig;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            instance.refresh();
        }
        return instance;
    }

    public void save() {
        Hawk.put(KEY, this);
    }

    public void refresh() {
        UserSession saved = Hawk.get(KEY);
        copy(saved != null ? saved : new UserSession());
    }

    public void clear() {
        copy(new UserSession());
        Hawk.remove(KEY);
    }

    private void copy(UserSession from) {
        userId = from.userId;
        userName = from.userName;
        picture = from.picture;
        nick = from.nick;
        identity = from.identity;
        selectIdentity = from.selectIdentity;
        showLiveAgreement = from.showLiveAgreement;
        teacher = from.teacher;
        bindPhone = from.bindPhone;
        loggedIn = from.loggedIn;
        tencentId = from.tencentId;
        tencentSig = from.tencentSig;
    }

    public boolean hasLogin() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setSelectIdentity(boolean selectIdentity) {
        this.selectIdentity = selectIdentity;
    }

    public void setShowLiveAgreement(boolean showLiveAgreement) {
        this.showLiveAgreement = showLiveAgreement;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getTencentId() {
        return tencentId;
    }

    public void setTencentId(String tencentId) {
        this.tencentId = tencentId;
    }

    public void setTencentSig(String tencentSig) {
        this.tencentSig = tencentSig;
    }
}
