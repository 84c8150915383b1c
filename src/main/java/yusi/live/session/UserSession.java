/*
 * One instance per process is made on the first getInstance() and filled from the saved copy;
 * setters change only memory until save() writes the whole object under one Hawk key. refresh()
 * and clear() go through copy(), which overwrites the persisted fields one by one, so a field
 * added here must also be added to copy() or a reload will drop it. Many members are aliases:
 * several getters and setters read or write the same field.
 */
package yusi.live.session;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import yusi.network.impl.RequestGetCountry;
import yusi.network.impl.RequestGetEthnic;

/**
 * The signed-in user as the login answers give it: account, profile and the IM (Tencent) account
 * with its signature. save() keeps it in Hawk, so it outlives the process; refresh() reads the
 * saved copy back. Beside the login it holds the user's place in a live room (host or viewer, the
 * room), the teacher certification state, the city chosen, and the country and ethnic lists the
 * profile forms offer (these two for the running process only).
 */
public class UserSession {

    private static final String KEY = "UserSession";
    /**
     * Made lazily by getInstance(); the constructor leaves every field at its default, so a
     * UserSession built elsewhere sees no saved data.
     */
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
    private String phone;
    private String certifyState;
    private boolean certify;
    private boolean showAgreement;
    private String cityName;
    private int roomId;
    private int idStatus;
    private boolean host;
    /**
     * The user's coins (鲸币) as the last gift answer gave them.
     */
    private double coinCount;
    /**
     * These are transient and copy() never touches them, so refresh() and clear() leave both lists
     * as they were; a new process has them null until they are set again.
     */
    private transient List<RequestGetCountry.StructBean.DataBean> countryList;
    private transient List<RequestGetEthnic.StructBean.DataBean> ethnicList;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            // refresh() runs only here, at creation; later changes to the saved copy reach this
            // instance only through another refresh().
            instance.refresh();
        }
        return instance;
    }

    public void save() {
        // Stores the whole object as it is now, so setter calls made after the last save() are
        // lost when the process ends.
        Hawk.put(KEY, this);
    }

    public void refresh() {
        UserSession saved = Hawk.get(KEY);
        // With nothing saved, copying a fresh instance resets every persisted field to null, false
        // or 0, so a refresh can also sign the user out in memory.
        copy(saved != null ? saved : new UserSession());
    }

    public void clear() {
        // Memory is reset before the key is removed; both are needed, since a later refresh()
        // would otherwise read the old login back.
        copy(new UserSession());
        Hawk.remove(KEY);
    }

    /**
     * Assigns field by field instead of replacing the instance, so callers already holding the
     * object from getInstance() see the new values.
     */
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
        phone = from.phone;
        certifyState = from.certifyState;
        certify = from.certify;
        showAgreement = from.showAgreement;
        cityName = from.cityName;
        roomId = from.roomId;
        idStatus = from.idStatus;
        host = from.host;
        coinCount = from.coinCount;
    }

    /**
     * Signed in: a login answer (phone, WeChat or registration) gave a user.
     */
    public boolean hasLogin() {
        // Either is enough: a user id set without setLoggedIn(true) still counts as signed in, and
        // after clear() both are reset, so this gives false.
        return loggedIn || userId != null;
    }

    /**
     * The IM account and its signature are at hand for the IM sign-in.
     */
    public boolean hasImLogin() {
        // Both values must be non-null and non-empty; an id of "" with any signature gives false.
        return tencentId != null && !tencentId.isEmpty() && tencentSig != null && !tencentSig.isEmpty();
    }

    /**
     * The user has chosen an identity (student, parent, teacher...), at login or in onboarding.
     */
    public boolean hasIdentity() {
        return selectIdentity;
    }

    public void setProfileCompleted(boolean completed) {
        // Writes the same flag as setSelectIdentity, so marking the profile complete also makes
        // hasIdentity() true.
        this.selectIdentity = completed;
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

    public String getUid() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatarUrl() {
        return picture;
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

    /**
     * getIdentity, getUserType, getRole and getLoginModel all return the same identity string.
     */
    public String getUserType() {
        return identity;
    }

    public String getRole() {
        return identity;
    }

    public String getLoginModel() {
        return identity;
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

    /**
     * setTencentId, setTencentTid and the four IM getters around them all share tencentId, the
     * value hasImLogin() checks.
     */
    public void setTencentTid(String tencentId) {
        this.tencentId = tencentId;
    }

    public String getTencentTid() {
        return tencentId;
    }

    public String getImId() {
        return tencentId;
    }

    public String getImAccount() {
        return tencentId;
    }

    public void setTencentSig(String tencentSig) {
        this.tencentSig = tencentSig;
    }

    /**
     * Same field as setTencentSig().
     */
    public void setSig(String sig) {
        this.tencentSig = sig;
    }

    public String getImSig() {
        return tencentSig;
    }

    public String getImSignature() {
        return tencentSig;
    }

    public String getCertifyState() {
        return certifyState;
    }

    public void setCertifyState(String certifyState) {
        this.certifyState = certifyState;
    }

    public void setCertify(boolean certify) {
        this.certify = certify;
    }

    public void setShowAgreement(boolean showAgreement) {
        this.showAgreement = showAgreement;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCity(String city) {
        this.cityName = city;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * 1 the live room's host, 0 a viewer.
     */
    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    /**
     * Writes idStatus as setIdStatus does; host is a separate field that this leaves unchanged.
     */
    public void setStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    /**
     * setAnchor, setActive, setEnabled and setLiveFlag each write the same host flag as setHost.
     */
    public void setAnchor(boolean host) {
        this.host = host;
    }

    public void setActive(boolean host) {
        this.host = host;
    }

    public void setEnabled(boolean host) {
        this.host = host;
    }

    public void setLiveFlag(boolean host) {
        this.host = host;
    }

    public List<RequestGetCountry.StructBean.DataBean> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<RequestGetCountry.StructBean.DataBean> countryList) {
        this.countryList = countryList;
    }

    public List<RequestGetEthnic.StructBean.DataBean> getEthnicList() {
        return ethnicList;
    }

    public void setEthnicList(List<RequestGetEthnic.StructBean.DataBean> ethnicList) {
        this.ethnicList = ethnicList;
    }

    public double getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(double coinCount) {
        // Kept in memory and persisted with the rest by save().
        this.coinCount = coinCount;
    }
}
