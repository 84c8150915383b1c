/*
 * Keeps app settings in Hawk, which is built on shared-preference storage with no encryption. Most
 * keys are the names of SettingKey constants, and a few are plain strings. init must run before
 * any getter or setter, because it builds Hawk and then imports values from the older preference
 * files once. Each getter reads one key with its own fallback for a missing entry, and each setter
 * writes one key, so a pair such as setPlayerClarity and getPlayerClarity share one stored value.
 * Getters that pass no fallback return Hawk's null for an absent key.
 */
package media.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import yusi.R;
import yusi.app.AppApplication;

public class AppSettings {

    private final static String LOG_TAG = "yusi.util.h";

    /**
     * The Hawk key is each constant's name(), so renaming a constant leaves any value stored under
     * the old name unreachable through this class.
     */
    public enum SettingKey {
        Upgraded,
        UserinfoUserId,
        UserinfoUsername,
        UserinfoLoginType,
        UserinfoSessionidInit,
        UserinfoSessionidUser,
        UserinfoUserIdentify,
        ConfigMac,
        ConfigVersion,
        ConfigUmengKey,
        ConfigChannel,
        ConfigChannelCode,
        WeixinRefreshToken,
        WeixinExpireAt,
        WeixinOpenId,
        PlayerBarrageStatus,
        PlayerExercise,
        PlayerClarity,
        GuideLastVersion,
        NotifySwitch,
        UserRecordLatestDiscovery,
        UserRecordLatestCoupon,
        UserRecordLatest,
        UserRecordAutoPlay,
        UpdateLastCheckTime,
        UpdateLastVersion,
        UpdateLastPath,
        IsCertify,
        PatchVersionName,
        IsShowAgreement,
        IsCertifying,
        PatchList;
    }

    /**
     * Hawk is built with full logging before the import runs, since the import reads and writes
     * through Hawk.
     */
    public static void init(Context context) {
        Hawk.init(context).setEncryptionMethod(HawkBuilder.EncryptionMethod.NO_ENCRYPTION).setStorage(HawkBuilder.newSharedPrefStorage(context)).setLogLevel(LogLevel.FULL).build();

        migrateLegacyPrefs(context);
    }

    /**
     * 迁移旧的SharedPreferences配置至新的Hawk配置
     */
    private static void migrateLegacyPrefs(Context context) {
        // The Upgraded flag is written before anything is copied, so the import runs at most once
        // while that flag stays stored, even if a later step throws.
        if (!Hawk.get(SettingKey.Upgraded.name(), false)) {
            Hawk.put(SettingKey.Upgraded.name(), true);

            // The old values are copied only when the old "config" or "userInfo" file holds data;
            // otherwise the import is skipped but still marked done.
            if (context.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().isEmpty()
                    && context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getAll().isEmpty()) {
                return;
            }

            // Most fallbacks here match those the getters use, such as "sd" for clarity, -1 for
            // exercise and true for notify and autoplay. Login type is the exception: it falls
            // back to 0 here, while getLoginType falls back to 1.
            SharedPreferences sp;
            sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.UserinfoUserId.name(), sp.getString("userid", null));
            Hawk.put(SettingKey.UserinfoUsername.name(), sp.getString("username", null));
            Hawk.put(SettingKey.UserinfoSessionidInit.name(), sp.getString("init_sessionid", null));
            Hawk.put(SettingKey.UserinfoSessionidUser.name(), sp.getString("user_sessionid", null));
            Hawk.put(SettingKey.UserinfoLoginType.name(), sp.getInt("login_type", 0));
            Hawk.put(SettingKey.UserinfoUserIdentify.name(), sp.getString("user_identity", null));

            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.ConfigMac.name(), sp.getString("mac", null));
            Hawk.put(SettingKey.ConfigVersion.name(), sp.getInt("version", 0));
            Hawk.put(SettingKey.ConfigUmengKey.name(), sp.getString("umeng_key", null));
            // This overwrites any channel in Hawk with the value from the old "config" file,
            // or null when that file has none.
            Hawk.put(SettingKey.ConfigChannel.name(), sp.getString("channel", null));
            Hawk.put(SettingKey.ConfigChannelCode.name(), sp.getString("channel_code", null));

            sp = context.getSharedPreferences("weixin", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.WeixinRefreshToken.name(), sp.getString("refresh_token", null));
            Hawk.put(SettingKey.WeixinExpireAt.name(), sp.getLong("expire_at", 0));
            Hawk.put(SettingKey.WeixinOpenId.name(), sp.getString("openId", null));

            sp = context.getSharedPreferences("player", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.PlayerBarrageStatus.name(), sp.getBoolean("status", false));
            Hawk.put(SettingKey.PlayerExercise.name(), sp.getInt("exercise", -1));
            // Because the fallback is "sd" both here and in getPlayerClarity, a missing old value
            // gives the same clarity as a fresh install.
            Hawk.put(SettingKey.PlayerClarity.name(), sp.getString("clarity", "sd"));

            // Copying guide_version means a user who had already seen the current guide is not
            // shown it again by shouldShowGuide.
            sp = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.GuideLastVersion.name(), sp.getInt("guide_version", 0));

            sp = context.getSharedPreferences("notify", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.NotifySwitch.name(), sp.getBoolean("switch", true));

            sp = context.getSharedPreferences("user_record", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.UserRecordLatestDiscovery.name(), sp.getInt("latest_discovery", 0));
            Hawk.put(SettingKey.UserRecordLatestCoupon.name(), sp.getInt("latest_coupon", 0));
            Hawk.put(SettingKey.UserRecordAutoPlay.name(), sp.getBoolean("autoplay", true));

            sp = context.getSharedPreferences("update", Context.MODE_PRIVATE);
            Hawk.put(SettingKey.UpdateLastCheckTime.name(), sp.getString("last_check_time", null));
            // The update file's version falls back to 1, while the config file's version at the
            // earlier step falls back to 0.
            Hawk.put(SettingKey.UpdateLastVersion.name(), sp.getInt("version", 1));
            Hawk.put(SettingKey.UpdateLastPath.name(), sp.getString("filename", null));

        }
    }

    /**
     * No fallback is passed, so this returns null until a channel is stored by the import or by
     * setChannel.
     */
    public static String getChannel() {
        return Hawk.get(SettingKey.ConfigChannel.name());
    }

    public static void setChannel(String value) {
        Hawk.put(SettingKey.ConfigChannel.name(), value);
    }

    /**
     * After this stores the guide_version resource value, shouldShowGuide returns false until that
     * resource is raised.
     */
    public static void saveGuideVersion() {
        final int version = AppApplication.getInstance().getResources().getInteger(R.integer.guide_version);
        Hawk.put(SettingKey.GuideLastVersion.name(), version);
    }

    /**
     * For example, a resource value of 3 and a stored 2 give true, and after saveGuideVersion both
     * are 3 and the result is false. With nothing stored, the comparison is against 0, so any
     * positive resource value gives true.
     */
    public static boolean shouldShowGuide() {
        int currentVersion = AppApplication.getInstance().getResources().getInteger(R.integer.guide_version);
        int lastVersion = Hawk.get(SettingKey.GuideLastVersion.name(), 0);
        return currentVersion > lastVersion;
    }

    public static void setSessionIdUser(String value) {
        Hawk.put(SettingKey.UserinfoSessionidUser.name(), value);
    }

    public static String getSessionIdUser() {
        return Hawk.get(SettingKey.UserinfoSessionidUser.name());
    }

    /**
     * Once the key is removed, getSessionIdUser and getSessionIdUserOrNull both return null.
     */
    public static void clearSessionIdUser() {
         Hawk.remove(SettingKey.UserinfoSessionidUser.name());
    }

    public static String getUserId() {
        return Hawk.get(SettingKey.UserinfoUserId.name());
    }

    public static String getUsername() {
        return Hawk.get(SettingKey.UserinfoUsername.name(), null);
    }

    /**
     * This reads the same key as getSessionIdUser and passes null as the explicit fallback.
     */
    public static String getSessionIdUserOrNull() {
        return Hawk.get(SettingKey.UserinfoSessionidUser.name(), null);
    }

    public static void setLoginType(int value) {
        Hawk.put(SettingKey.UserinfoLoginType.name(), value);
    }

    /**
     * With nothing stored, the result is 1.
     */
    public static int getLoginType() {
        return Hawk.get(SettingKey.UserinfoLoginType.name(), 1);
    }

    public static void setPlayerExercise(int value) {
        Hawk.put(SettingKey.PlayerExercise.name(), value);
    }

    public static int getPlayerExercise() {
        return Hawk.get(SettingKey.PlayerExercise.name(), -1);
    }

    public static String getPlayerClarity() {
        return Hawk.get(SettingKey.PlayerClarity.name(), "sd");
    }

    public static void setPlayerClarity(String value) {
        Hawk.put(SettingKey.PlayerClarity.name(), value);
    }

    public static void setAutoPlay(boolean value){
        Hawk.put(SettingKey.UserRecordAutoPlay.name(), value);
    }

    public static boolean isAutoPlay(){
        return Hawk.get(SettingKey.UserRecordAutoPlay.name(), true);
    }
    /*****关于接受推送的消息***/
    public static boolean isNotifyEnabled() {
        return Hawk.get(SettingKey.NotifySwitch.name(), true);
    }

    public static void setNotifyEnabled(boolean isNotifyEnabled) {
        Hawk.put(SettingKey.NotifySwitch.name(), isNotifyEnabled);
    }

    /**
     * The value stored is an id string rather than a flag, and getIsCertifying returns the string
     * "-1" when none has been stored.
     */
    public static void setIsCertifying(String id){
        Hawk.put(SettingKey.IsCertifying.name(), id);
    }

    public static String getIsCertifying(){
        return Hawk.get(SettingKey.IsCertifying.name(), "-1");
    }

    public static void setCertified(boolean isCertified){
        Hawk.put(SettingKey.IsCertify.name(), isCertified);
    }

    public static boolean isCertified(){
        // false is returned when nothing has been stored.
        return Hawk.get(SettingKey.IsCertify.name(), false);
    }

    /**
     * Whether the teacher's live room has been set up; until then the centre button opens the live
     * settings.
     */
    public static boolean isLiveSetUp() {
        // The key is a plain string outside SettingKey, so the import never writes it and it reads
        // false until something stores "liveSetUp".
        return Hawk.get("liveSetUp", false);
    }

    public static boolean isShowAgreement() {
        return Hawk.get(SettingKey.IsShowAgreement.name(), false);
    }

    /**
     * This writes the same key that isShowAgreement reads, and that getter returns false until a
     * value is set.
     */
    public static void setShowAgreement(boolean isCertified){
        Hawk.put(SettingKey.IsShowAgreement.name(), isCertified);
    }

    public static void setSessionIdInit(String sessionId){
        Hawk.put(SettingKey.UserinfoSessionidInit.name(), sessionId);
    }

    public static String getSessionIdInit(){
        return Hawk.get(SettingKey.UserinfoSessionidInit.name());
    }

    /**
     * The note-tip keys are plain strings, and both read false until they are set to true.
     */
    public static void setShowNoteTip(boolean show) {
        Hawk.put("showNoteTip", show);
    }

    public static boolean isShowNoteTip() {
        return Hawk.get("showNoteTip", false);
    }

    public static void setShowNoteTipReWatch(boolean show) {
        Hawk.put("showNoteTipReWatch", show);
    }

    public static boolean isShowNoteTipReWatch() {
        return Hawk.get("showNoteTipReWatch", false);
    }

    /**
     * Unlike the note tips, this key defaults to true, so the join tip stays enabled until
     * setShowJoinTip(false) is stored.
     */
    public static boolean isShowJoinTip() {
        return Hawk.get("showjointip", true);
    }
    public static void setShowJoinTip(boolean show) {
        Hawk.put("showjointip", show);
    }
}
