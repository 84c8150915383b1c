/*
 * Holds, as string constants and a few static methods, the HTTP addresses, third-party API
 * addresses and local directory names that other code looks up by name. Most constants are whole
 * addresses: the edu.app.example host, a urlparam query value naming a route, and nothing left to
 * fill in. Others are prefixes or bases that a caller must extend. The class keeps no mutable
 * state, and each method either returns a literal or splices its one argument into a fixed
 * template, so calls need no order.
 */
package yusi.network;

/**
 * 类描述：Api接口地址
 * 类名称：yusi.network.ApiUrls
 */
public class ApiUrls {
    // 考级
    // 报名详情
    public static final String examInfo = "http://edu.app.example/?urlparam=mobile3/grade/examinfo";
    // 成绩详情
    public static final String examResult = "http://edu.app.example/?urlparam=mobile3/grade/examresult";
    // 报名详情（价格优惠信息）
    public static final String subVideo = "http://edu.app.example/?urlparam=mobile3/grade/subvideo";
    /**
     * Differs from subVideo only in the segment right after urlparam= (mobile4001 instead of
     * mobile3). The rest of the route is the same. Both stay as separate literals, so a caller
     * gets one form or the other only by naming that constant.
     */
    public static final String subVideo4001 = "http://edu.app.example/?urlparam=mobile4001/grade/subvideo";
    // 提交支付订单
    public static final String orderPay = "http://edu.app.example/?urlparam=mobile3/grade/orderpay";
    // 根据订单号获取报名信息
    public static final String orderCheck = "http://edu.app.example/?urlparam=mobile3/grade/ordercheck";
    // 获取用户报名记录
    public static final String examineeApply = "http://edu.app.example/?urlparam=mobile3/grade/examineeapply";
    // 考级流程
    public static final String examProcess = "http://edu.app.example/?urlparam=mobile3/grade/process";
    // 物流查询
    public static final String expressCheck = "http://edu.app.example/?urlparam=mobile3/grade/expresscheck";
    // 成功页面
    public static final String paySuccess = "http://edu.app.example/?urlparam=mobile3/grade/paysuccess";
    // 考试信息查看
    public static final String viewInfo = "http://edu.app.example/?urlparam=mobile3/grade/viewinfo";
    // 考级，支付宝异步通知
    public static final String notifyGradeAlipay = "http://edu.app.example/notify_grade_alipay.php";
    // 考级，微信异步通知
    public static final String notifyGradeWeixin = "http://edu.app.example/notify_grade_weixin.php";

    // 广场，课堂
    // 首页
    public static final String squareIndex = "http://edu.app.example/?urlparam=mobile3/square/index";
    // 点赞
    public static final String squareHit = "http://edu.app.example/?urlparam=mobile3/square/hit";
    // 秀一秀点赞
    public static final String hitYusi = "http://edu.app.example/?urlparam=mobile3/square/hityusi";
    // 秀一秀点评课程列表项
    public static final String yusiCommentList = "http://edu.app.example/?urlparam=mobile3/square/yusicommentlist";

    /**
     * 优酷视频播放列表地址
     *
     * @param videoIds 视频ID
     */
    public static String youkuPlayListUrl(String videoIds) {
        // Builds the address by plain concatenation. The argument goes verbatim between two fixed
        // path parts, with no encoding and no check. For example, "abc" gives
        // ".../VideoIDS/abc/Pf/4/ctype/12/ev/1". An empty string leaves a doubled slash after
        // VideoIDS, and by Java concatenation rules a null argument becomes the text "null" in the
        // path.
        return "http://v.youku.com/player/getPlayList/VideoIDS/" + videoIds + "/Pf/4/ctype/12/ev/1";
    }

    /**
     * 图片默认缓存目录
     */
    public static String imageCacheDir() {
        // Returns a relative folder name with no separator and no root. Resolving it against a
        // base directory is up to the caller, and each call yields the same literal.
        return "ImageCache";
    }

    /**
     * 视频默认缓存路径
     */
    public static String videoCacheDir() {
        // Like the image cache name, this has no trailing separator. Joining it with a file name
        // therefore needs an explicit separator, unlike eduDir.
        return "VideoCache";
    }

    /**
     * 临时文件目录
     */
    public static String tempDir() {
        // Another bare relative name with no separator on either side. Callers place it under
        // whatever parent directory they choose.
        return "Temp";
    }

    /**
     * App本地文件目录
     */
    public static String eduDir() {
        // Unlike the three cache names, this one has two levels and ends with a slash, so a name
        // can be appended directly. For example, eduDir() + imageCacheDir() gives
        // "App/Edu/ImageCache".
        return "App/Edu/";
    }

    /**
     * 用户上传内容服务器地址
     */
    public static String ugcBaseUrl() {
        return "http://ugc.app.example/";
    }

    // 微信登录地址
    public static final String weixinAccessToken = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * These two WeChat addresses use https, unlike the http edu addresses. Both are bare paths
     * with no query string, so every parameter has to be appended by the caller.
     */
    public static final String weixinUserInfo = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * From here on, most descriptions sit after the declaration on the same line. The segment
     * after urlparam= changes between neighbours (mobile3056, mobile3080, mobile3090 and others),
     * so each value has to be copied exactly rather than rebuilt from a shared prefix.
     */
    public static final String ntDetails = "http://edu.app.example/?urlparam=mobile3056/index/ntdetails";//直播详情
    public static final String getSchedule3080 = "http://edu.app.example/?urlparam=mobile3080/index/getschedule";//获取直播日程安排
    public static final String classroom = "http://edu.app.example/?urlparam=mobile3080/my/classroom";//课表列表
    public static final String goodsDt = "http://edu.app.example/?urlparam=mobile3056/index/goodsdt";//获取商品详情
    public static final String plOrder = "http://edu.app.example/?urlparam=mobile3056/index/plorder";//生成订单
    public static final String classNode = "http://edu.app.example/?urlparam=mobile3056/index/classnode";//上课须知
    /**
     * Shares the mobile3090 segment with crDetails3090, isLive and the other 3090 constants below.
     * It has no description.
     */
    public static final String getCrdts = "http://edu.app.example/?urlparam=mobile3090/index/getcrdts";
    /**
     * Same route tail as crDetails3056 further down, differing only in the segment. The numeric
     * suffix in each name is what tells the two apart.
     */
    public static final String crDetails3090 = "http://edu.app.example/?urlparam=mobile3090/index/crdetails";//直播课信息
    /**
     * Paired with getShDetails3090 below. Both end in index/getshdetails and differ only in the
     * segment after urlparam=.
     */
    public static final String getShDetails3056 = "http://edu.app.example/?urlparam=mobile3056/index/getshdetails";//直播课获取直播时间表详情
    public static final String getTeacherDt = "http://edu.app.example/?urlparam=mobile3057/index/geteacherdt";//老师详情
    public static final String placeOrder = "http://edu.app.example/?urlparam=mobile3057/index/placeorder";//商品生成订单
    public static final String listOfflineCourseInfo = "http://edu.app.example/?urlparam=mobile3057/index/listofflinecurseinfo";//线下课程列表
    /**
     * Holds exactly the same string as teacherList3057, declared under the square group. Editing
     * one constant does not change the other.
     */
    public static final String getTeacherList3057 = "http://edu.app.example/?urlparam=mobile3057/index/getteacherlist";//获取老师列表
    /**
     * Identical in value to crlRedDotV2 despite the different names. They are two independent
     * literals, so a change to one must be repeated by hand if both are meant to stay equal.
     */
    public static final String crlRedDot = "http://edu.app.example/?urlparam=mobile3058/my/crlredot";//红点
    public static final String getWeek = "http://edu.app.example/?urlparam=mobile3058/my/getweek";//获取周信息
    public static final String mySchedule3090 = "http://edu.app.example/?urlparam=mobile3090/my/schedule";//我的日程
    /**
     * Uses the mobile3056 segment like the live-course detail constants around it. It has no
     * description.
     */
    public static final String crMuzzled = "http://edu.app.example/?urlparam=mobile3056/index/crmuzzled";
    public static final String crlRedDotV2 = "http://edu.app.example/?urlparam=mobile3058/my/crlredot";//红点
    public static final String keywords = "http://edu.app.example/?urlparam=mobile3058/index/keywords";//热门关键字
    public static final String imOnline = "http://edu.app.example/?urlparam=mobile3059/stat/imonline";//在线人数
    /**
     * The segment here reads mobile30510 and must be kept as written. It is not a shared prefix
     * with any other constant in this class.
     */
    public static final String getChatting = "http://edu.app.example/?urlparam=mobile30510/index/getchatting";//聊天消息
    public static final String startupConfig = "http://edu.app.example/?urlparam=mobile3058/index/startupconfig";//app启动配置
    /**
     * startLive and endLive share the mobile3070 segment, while isLive between them uses
     * mobile3090. The live-state routes therefore do not share one prefix.
     */
    public static final String startLive = "http://edu.app.example/?urlparam=mobile3070/index/startlive";//开始直播
    public static final String subId = "http://edu.app.example/?urlparam=mobile3070/index/subid";//提交分组ID
    public static final String getUserId = "http://edu.app.example/?urlparam=mobile3070/index/getuserid";//获取用户userId
    public static final String isLive = "http://edu.app.example/?urlparam=mobile3090/index/islive";//是否在直播
    public static final String endLive = "http://edu.app.example/?urlparam=mobile3070/index/endlive";//结束直播
    /**
     * Sits in the mobile3/square route family with squareAddComment and addReply further down, but
     * the route tail differs (subcomment).
     */
    public static final String subComment = "http://edu.app.example/?urlparam=mobile3/square/subcomment";//提交点评
    public static final String teacherVideoDetails = "http://edu.app.example/?urlparam=mobile3/square/teachervideodetails";//老师视频详情
    public static final String getSharePic = "http://edu.app.example/?urlparam=mobile3/square/getsharepic";//分享图片
    public static final String shareSuccess = "http://edu.app.example/?urlparam=mobile3/square/sharesucess";//分享成功
    /**
     * Uses the mobile3057/my path. The other order constants use shop, user, master or pay paths,
     * so orders are spread across several route families.
     */
    public static final String orderSearchCondition = "http://edu.app.example/?urlparam=mobile3057/my/ordersearchcondition";//订单查询条件

    /**
     * checkOrder, masterCheckOrder and checkOrderResult all contain checkorder, but under
     * different controllers and segments. The unprefixed name here points at the user path only.
     */
    public static final String getVipList = "http://edu.app.example/?urlparam=mobile3052/user/getviplist";//获取VIP方案
    public static final String checkOrder = "http://edu.app.example/?urlparam=mobile3052/user/checkorder";//支付前检查VIP订单
    /**
     * One of several order-creating routes: addOrder, masterAddOrder, addOrder4001, payAddOrder
     * and allOnlyAddOrder each hold a different address. Picking by name alone is easy to get
     * wrong.
     */
    public static final String addOrder = "http://edu.app.example/?urlparam=mobile3052/user/addorder";//添加VIP订单
    public static final String getActList = "http://edu.app.example/?urlparam=mobile3053/master/getactlist";//获取活动列表
    public static final String getActDetail = "http://edu.app.example/?urlparam=mobile3053/master/getactdetail";//获取活动详情
    /**
     * signUp, getSignUp and getSignUpSelf share the mobile3053/master prefix and differ only in
     * the last route word.
     */
    public static final String signUp = "http://edu.app.example/?urlparam=mobile3053/master/signup";//活动报名
    public static final String masterCheckOrder = "http://edu.app.example/?urlparam=mobile3053/master/checkorder";//支付订单检查
    public static final String masterAddOrder = "http://edu.app.example/?urlparam=mobile3053/master/addorder";//添加支付订单
    public static final String getSignUp = "http://edu.app.example/?urlparam=mobile3053/master/getsignup";//获取活动报名列表
    public static final String getSignUpSelf = "http://edu.app.example/?urlparam=mobile3053/master/getsignupself";//用户是否报名接口

    /**
     * The route value ends in getlist, while getLists3090 further down ends in getlists. The
     * plural name here does not match its value.
     */
    public static final String getLists = "http://edu.app.example/?urlparam=mobile3070/index/getlist";//直播课程列表
    /**
     * Counterpart of crDetails3090 above, using the mobile3056 segment.
     */
    public static final String crDetails3056 = "http://edu.app.example/?urlparam=mobile3056/index/crdetails";//直播课信息
    public static final String joinCr = "http://edu.app.example/?urlparam=mobile3058/index/joincr";//报名新课接口
    /**
     * intoCr and outCr form a pair under mobile3055/index. getCrId and the chat route getSelfInfo
     * share the same segment.
     */
    public static final String intoCr = "http://edu.app.example/?urlparam=mobile3055/index/intocr";//进入直播课程
    public static final String outCr = "http://edu.app.example/?urlparam=mobile3055/index/outcr";//退出直播课程
    public static final String getCrId = "http://edu.app.example/?urlparam=mobile3055/index/getcrid";//获取直播课id
    public static final String getSelfInfo = "http://edu.app.example/?urlparam=mobile3055/chat/getselfinfo";//获取用户自身的IM信息
    /**
     * getMembers and getMembers3090 differ only in segment, and listMember under mobile4000/live
     * is a third, distinct address.
     */
    public static final String getMembers = "http://edu.app.example/?urlparam=mobile3056/index/getmembers";//成员列表
    public static final String defriend = "http://edu.app.example/?urlparam=mobile3056/index/defriend";//踢出班级
    public static final String getNotice = "http://edu.app.example/?urlparam=mobile3056/index/getnotice";//获取公告

    // 初始化appKey
    public static final String initAppKey = "http://edu.app.example/?urlparam=user/login/initappkey";

    // 注册
    public static final String register = "http://edu.app.example/?urlparam=mobile4000/user/register";
    // 验证码接口地址
    public static final String captchaCode = "http://edu.app.example/?urlparam=user/register/captchaCode";
    // 手机验证码检测接口地址
    public static final String verifyCode = "http://edu.app.example/?urlparam=user/register/verifycode";
    // 找回密码
    public static final String findPwd = "http://edu.app.example/?urlparam=user/register/findpwd";

    // 支付异步通知地址
    public static final String notifyAndroid = "http://edu.app.example/notify_android.php";
    // 微信异步通知地址
    public static final String notifyMobile3Wx = "http://edu.app.example/notify_mobile3_wx.php";
    // 登录
    public static final String userLogins = "http://edu.app.example/?urlparam=mobile4000/user/logins";
    // 微信登录
    public static final String userLoginWx = "http://edu.app.example/?urlparam=mobile4000/user/loginwx";
    // 获取用户信息
    public static final String userInfo = "http://edu.app.example/?urlparam=mobile3/my/userinfo";
    // 绑定手机发送验证码
    public static final String sendBlindPhoneCode = "http://edu.app.example/?urlparam=mobile4000/user/sendblindphonecode";
    // 退出登录
    public static final String unlogin = "http://edu.app.example/?urlparam=user/login/unlogin";

    // 更新个人资料
    public static final String updateUserInfo = "http://edu.app.example/?urlparam=mobile3/my/updateuserinfo";

    // 支付页面
    public static final String shopPayInfo = "http://edu.app.example/?urlparam=mobile4000/shop/payinfo";
    // 支付页面
    public static final String payInfo = "http://edu.app.example/?urlparam=pay/mobile3/payinfo";
    // 我的课程所有订单
    public static final String myOrder = "http://edu.app.example/?urlparam=mobile3/my/myorder20150715";
    // 我的课程所有订单
    public static final String mycenterOrder = "http://edu.app.example/?urlparam=mobile4000/mycenter/order";
    // 用户点评排序、点赞等接口
    public static final String squareYusiComment = "http://edu.app.example/?urlparam=mobile3/square/yusicomment";
    // 点击点赞接口
    public static final String hitComment = "http://edu.app.example/?urlparam=mobile3/square/hitcomment";
    // 评论留言接口
    public static final String addReply = "http://edu.app.example/?urlparam=mobile3/square/addreply";
    // 点评接口
    public static final String squareAddComment = "http://edu.app.example/?urlparam=mobile3/square/addcomment";

    // 新建直播类的订单
    public static final String shopAddLiveOrder = "http://edu.app.example/?urlparam=mobile4000/shop/addliveorder";
    // 充值支付订单、支付运费订单
    public static final String payAddOrder = "http://edu.app.example/?urlparam=pay/mobile3/addorder";
    // 充值重定向支付网址生成
    public static final String webAddRechangeOrder = "http://edu.app.example/?urlparam=pay/mobile3/webaddrechangeorder";
    // 充值及运费支付页面
    public static final String cashInfo = "http://edu.app.example/?urlparam=pay/mobile3/cashinfo";
    // 卡充值
    public static final String cardRechange = "http://edu.app.example/?urlparam=act/card/rechange";
    // 支付订单
    public static final String payOrder = "http://edu.app.example/?urlparam=pay/mobile3/payorder";
    // 检查订单支付结果
    public static final String checkOrderResult = "http://edu.app.example/?urlparam=pay/mobile3/checkorderresult";

    // 分享视频
    public static final String shareVideo = "http://edu.app.example/?urlparam=mobile3/square/sharevideo";
    // 分享后奖励
    public static final String rewardAfterShare = "http://edu.app.example/?urlparam=mobile3/my/rewardaftershare";

    // 提交认证图片
    public static final String certifyAddPictures = "http://edu.app.example/?urlparam=mobile3/certify/addpictures";
    // 更新认证信息
    public static final String certifyUpdateMoreInfo = "http://edu.app.example/?urlparam=mobile3/certify/updatemoreinfo";
    // 老师分享
    public static final String certifyShare = "http://edu.app.example/?urlparam=mobile3/certify/share";
    // 老师分享后的奖励
    public static final String certifyRewardAfterShare = "http://edu.app.example/?urlparam=mobile3/certify/rewardaftershare";

    // 广场，视频课接口
    public static final String squareCourseVideo = "http://edu.app.example/?urlparam=mobile3/square/coursevideo";
    // 统计
    public static final String aboutStatistics = "http://edu.app.example/?urlparam=mobile3/about/statistics";

    // 联考组队首页
    public static final String togetherHomeInfo = "http://edu.app.example/?urlparam=together/index/homeinfo";

    // 获取老师的上课地点
    public static final String listTeachPlace = "http://edu.app.example/?urlparam=mobile3/certify/listteachplace";

    // 结束认证
    public static final String endCertify = "http://edu.app.example/?urlparam=mobile3/certify/endcertify";

    // 老师认证广告
    public static final String certifyAd = "http://edu.app.example/?urlparam=mobile3/certify/certifyad";

    // 获取认证图片
    public static final String certifyGetPicture = "http://edu.app.example/?urlparam=mobile3/certify/getpicture";

    // 广场，榜单接口
    public static final String rankingList = "http://edu.app.example/?urlparam=mobile3/square/getrankinglist";
    // 广场，认证老师列表
    public static final String squareTeacherList = "http://edu.app.example/?urlparam=mobile3/square/getteacherlist";
    // 老师列表
    public static final String teacherList3057 = "http://edu.app.example/?urlparam=mobile3057/index/getteacherlist";
    // 广场，课程点评列表数据
    public static final String commentVideoList = "http://edu.app.example/?urlparam=mobile3/square/commentvideolist";
    // 广场，我的课程点评列表数据
    public static final String myCommentVideoList = "http://edu.app.example/?urlparam=mobile3/square/mycommentvideolist";
    // 广场，我关注的老师列表
    public static final String myFavoriteTeacherList = "http://edu.app.example/?urlparam=mobile3/square/getmyfavoriteteacherlist";

    // 广场，添加老师关注
    public static final String addFavoriteTeacher = "http://edu.app.example/?urlparam=mobile3/square/addfavoriteteacher";
    // 广场，删除老师关注
    public static final String delFavoriteTeacher = "http://edu.app.example/?urlparam=mobile3/square/delfavoriteteacher";
    // 广场，老师视频列表
    public static final String teacherVideoList = "http://edu.app.example/?urlparam=mobile3/square/teachervideolist";

    // 联考组队配置信息
    public static final String togetherConfig = "http://edu.app.example/?urlparam=together/index/config";

    // 考生信息
    public static final String examineeInfo = "http://edu.app.example/?urlparam=mobile3/grade/examineeinfo";
    /**
     * After the host there are two slashes before the query (edu.app.example//?urlparam=). Many
     * constants below use this form and others do not. A plain string comparison treats the two
     * forms as different values, so each literal has to keep its exact slashes.
     */
    public static final String examineeInfo4001 = "http://edu.app.example//?urlparam=mobile4001/grade/examineeinfo";
    // 添加考生
    public static final String addExaminee = "http://edu.app.example/?urlparam=mobile3/grade/addexaminee";
    /**
     * Same doubled-slash form as examineeInfo4001. It differs from addExaminee both in slashes and
     * in the mobile4001 segment.
     */
    public static final String addExaminee4001 = "http://edu.app.example//?urlparam=mobile4001/grade/addexaminee";
    // 编辑考生
    public static final String editExaminee = "http://edu.app.example/?urlparam=mobile3/grade/editexaminee";
    /**
     * Follows the same pattern as the two 4001 variants above it: a doubled slash plus the
     * mobile4001 segment.
     */
    public static final String editExaminee4001 = "http://edu.app.example//?urlparam=mobile4001/grade/editexaminee";
    // 国籍
    public static final String getCountry = "http://edu.app.example/?urlparam=mobile3/grade/getcountry";
    /**
     * Its value differs from getCountry only by the extra slash before the query, and the urlparam
     * value is identical.
     */
    public static final String getCountryAlt = "http://edu.app.example//?urlparam=mobile3/grade/getcountry";
    // 民族
    public static final String getEthnic = "http://edu.app.example/?urlparam=mobile3/grade/getethnic";
    /**
     * The same extra-slash relation to getEthnic as getCountryAlt has to getCountry.
     */
    public static final String getEthnicAlt = "http://edu.app.example//?urlparam=mobile3/grade/getethnic";
    // 获取已有考生
    public static final String examinee = "http://edu.app.example/?urlparam=mobile3/grade/examinee";
    /**
     * One of three examinee addresses. The mobile3 form above and this mobile4001 form differ in
     * segment and slashes, and examinee4005 uses a single slash again.
     */
    public static final String examinee4001 = "http://edu.app.example//?urlparam=mobile4001/grade/examinee";
    public static final String examinee4005 = "http://edu.app.example/?urlparam=mobile4005/grade/examinee";
    // 获取考级门类
    public static final String getSubject = "http://edu.app.example/?urlparam=mobile3/grade/getsubject";
    // 获取考级级别
    public static final String getLevel = "http://edu.app.example/?urlparam=mobile3/grade/getlevel";
    /**
     * Under mobile4010 the route tail is level, not getlevel as in getLevel, so the two differ
     * beyond the segment.
     */
    public static final String level4010 = "http://edu.app.example/?urlparam=mobile4010/grade/level";

    /**
     * The route tail itself ends in examprocess411 and sits under mobile4010. It is unrelated in
     * value to examProcess in the grade group at the top.
     */
    public static final String examProcess411 = "http://edu.app.example//?urlparam=mobile4010/grade/examprocess411";

    /**
     * report, subReport, payInfo4001 and addOrder4001 all use the mobile4001/grade path with a
     * single slash, while their mobile4005 counterparts further down use a doubled slash.
     */
    public static final String report = "http://edu.app.example/?urlparam=mobile4001/grade/report"; //报名页面
    public static final String subReport = "http://edu.app.example/?urlparam=mobile4001/grade/subreport"; //提交报名
    public static final String payInfo4001 = "http://edu.app.example/?urlparam=mobile4001/grade/payinfo";//进入支付界面接口

    public static final String addOrder4001 = "http://edu.app.example/?urlparam=mobile4001/grade/addorder";//提交订单接口

    /**
     * Shares the mobile4005/grade path with lookCourse, reportInfo4005, subReport4005 and
     * report4005.
     */
    public static final String introduction = "http://edu.app.example/?urlparam=mobile4005/grade/introduction";//培训介绍接口

    /**
     * Shares only the route tail examresult with examResult at the top. The segment here is
     * mobile4010, not mobile3.
     */
    public static final String examResult4010 = "http://edu.app.example/?urlparam=mobile4010/grade/examresult";
    /**
     * theoryExam, getAnswer and video4001 all use mobile4001/grade with a single slash and carry
     * no description.
     */
    public static final String theoryExam = "http://edu.app.example/?urlparam=mobile4001/grade/theoryexam";
    public static final String getAnswer = "http://edu.app.example/?urlparam=mobile4001/grade/getanswer";
    public static final String video4001 = "http://edu.app.example/?urlparam=mobile4001/grade/video";
    public static final String lookCourse = "http://edu.app.example/?urlparam=mobile4005/grade/lookcourse";//观看网络课堂
    /**
     * This and subReport4005 keep the doubled slash, unlike introduction and lookCourse in the
     * same mobile4005 group.
     */
    public static final String reportInfo4005 = "http://edu.app.example//?urlparam=mobile4005/grade/reportinfo";//报名信息
    public static final String subReport4005 = "http://edu.app.example//?urlparam=mobile4005/grade/subreport";//提交报名
    /**
     * payByCode, gradeCheck and gradeSendCode share the doubled-slash mobile4010/grade prefix and
     * differ only in the last route word.
     */
    public static final String payByCode = "http://edu.app.example//?urlparam=mobile4010/grade/paybycode";//验证码支付
    public static final String gradeCheck = "http://edu.app.example//?urlparam=mobile4010/grade/check";//考级检查
    public static final String gradeSendCode = "http://edu.app.example//?urlparam=mobile4010/grade/sendcode";//发送验证码

    /**
     * Same route tail as report, but with the mobile4005 segment and the doubled slash.
     */
    public static final String report4005 = "http://edu.app.example//?urlparam=mobile4005/grade/report";//报名页面
    public static final String posts = "http://edu.app.example//?urlparam=mobile4000/posts/index";//草根&名师
    public static final String certifyAdvantage = "http://edu.app.example/?urlparam=mobile4000/my/getcertifyadvantage";//认证优势
    /**
     * Uses the mobile4006 segment like the odeum and classroom constants further down, here under
     * a tv path. It has no description.
     */
    public static final String tvJoin = "http://edu.app.example//?urlparam=mobile4006/tv/join";

    public static final String liveIntro = "http://edu.app.example//?urlparam=mobile4000/live/liveintro";//直播老师的简介
    public static final String mycenterHome = "http://edu.app.example/?urlparam=mobile4000/mycenter/home";//我的首页
    /**
     * wallet, withdrawMoneyIndex, doWithdrawMoney, bill and signIn all sit under
     * mobile4000/mycenter, with mixed single and doubled slashes.
     */
    public static final String wallet = "http://edu.app.example//?urlparam=mobile4000/mycenter/wallet";//账户页面
    public static final String courseIndex = "http://edu.app.example//?urlparam=mobile4000/course/index";//课程首页
    public static final String searchHome = "http://edu.app.example//?urlparam=mobile4000/course/searchhome";//课程搜索首页
    /**
     * The route tail reads getsearchkeyswords and is copied exactly. searchKeys further down is a
     * separate address under search/index.
     */
    public static final String searchKeywords = "http://edu.app.example//?urlparam=mobile4000/course/getsearchkeyswords";//关键字搜索
    public static final String searchResult = "http://edu.app.example//?urlparam=mobile4000/course/searchresult";//课程搜索结果
    /**
     * Differs from getOperating further down in its route tail (operating versus getoperating),
     * not only in slashes.
     */
    public static final String operating = "http://edu.app.example//?urlparam=mobile4000/index/operating"; //运营内容
    /**
     * Same route tail as userInfo (my/userinfo) but under mobile4000 with a doubled slash. The two
     * are not interchangeable strings.
     */
    public static final String myUserInfo = "http://edu.app.example//?urlparam=mobile4000/my/userinfo"; //我的资料
    public static final String label = "http://edu.app.example//?urlparam=mobile4000/my/label"; //我的标签
    public static final String updateMyUserInfo = "http://edu.app.example//?urlparam=mobile4000/my/updateuserinfo"; //编辑资料
    public static final String labelDo = "http://edu.app.example//?urlparam=mobile4000/my/labeldo"; //标签处理
    /**
     * The select constants come in pairs, one to fetch and one ending in do to submit. Within the
     * teaching-content pair only the submit address has the doubled slash.
     */
    public static final String changeIdentify = "http://edu.app.example/?urlparam=mobile4000/my/changeidentify"; //切换身份
    public static final String professionSelect = "http://edu.app.example/?urlparam=mobile4000/my/professionselect"; //职业选择
    public static final String professionSelectDo = "http://edu.app.example/?urlparam=mobile4000/my/professionselectdo"; //提交职业选择
    public static final String teachContentSelect = "http://edu.app.example/?urlparam=mobile4000/my/teachcontentselect"; //教学内容选择
    public static final String teachContentSelectDo = "http://edu.app.example//?urlparam=mobile4000/my/teachcontentselectdo"; //提交教学内容选择

    /**
     * getMission, missionList and missionCompleted share the doubled-slash mobile4000/mission
     * prefix.
     */
    public static final String getMission = "http://edu.app.example//?urlparam=mobile4000/mission/getmission"; //获取任务
    public static final String missionList = "http://edu.app.example//?urlparam=mobile4000/mission/missionlist";//任务列表
    public static final String missionCompleted = "http://edu.app.example//?urlparam=mobile4000/mission/missioncompleted";//完成任务
    /**
     * Back to the mobile3090/index family; the constants from here through statisticsEnd mostly
     * use that segment.
     */
    public static final String teacherInfo = "http://edu.app.example/?urlparam=mobile3090/index/teacherinfo";//老师信息显示

    public static final String getLists3090 = "http://edu.app.example/?urlparam=mobile3090/index/getlists";//获取直播课程列表
    /**
     * getListY, giveWengbi and getTotals use mobile3080, not the mobile3090 of their neighbours.
     * The first two have no description.
     */
    public static final String getListY = "http://edu.app.example/?urlparam=mobile3080/index/getlisty";
    public static final String giveWengbi = "http://edu.app.example/?urlparam=mobile3080/index/givewengbi";
    public static final String getTotals = "http://edu.app.example/?urlparam=mobile3080/index/gettotals";//统计
    public static final String getShDetails3090 = "http://edu.app.example/?urlparam=mobile3090/index/getshdetails";//直播课获取直播时间表详情
    /**
     * statistics and statisticsEnd differ only by the end suffix, and shareStatistics is a third
     * route in the same family.
     */
    public static final String statistics = "http://edu.app.example/?urlparam=mobile3090/index/statistics";//统计数据接口
    public static final String startWatch = "http://edu.app.example/?urlparam=mobile3090/index/startwatch";//开始观看
    public static final String crScheduleLess = "http://edu.app.example/?urlparam=mobile3090/index/crscheduless";//直播日程
    public static final String getMembers3090 = "http://edu.app.example/?urlparam=mobile3090/index/getmembers";//成员列表
    public static final String getSearch = "http://edu.app.example/?urlparam=mobile3090/index/getsearch";//搜索
    public static final String getSchedule3090 = "http://edu.app.example/?urlparam=mobile3090/index/getschedule";//获取直播日程安排
    public static final String shareStatistics = "http://edu.app.example/?urlparam=mobile3090/index/sharestatistics";//分享统计
    public static final String statisticsEnd = "http://edu.app.example/?urlparam=mobile3090/index/statisticsend";//统计数据接口
    /**
     * patchingInfo and getVersion both sit under upgrade/android, with no numeric segment after
     * urlparam=.
     */
    public static final String patchingInfo = "http://edu.app.example/?urlparam=upgrade/android/patchinginfo";//补丁信息
    public static final String updateGroup = "http://edu.app.example/?urlparam=mobile4000/live/updategroup";//更新群组
    /**
     * getCsidInfo, caseByUid and caseIncrease share the doubled-slash mobile4000/course prefix.
     * The last two have no description.
     */
    public static final String getCsidInfo = "http://edu.app.example//?urlparam=mobile4000/course/getcsidinfo";//获取单元课的信息
    public static final String managerInGroup = "http://edu.app.example/?urlparam=mobile4000/live/manageringroup";//群组管理
    public static final String liveResult = "http://edu.app.example/?urlparam=mobile4000/live/liveresult";//直播结果
    public static final String heartbeat = "http://edu.app.example/?urlparam=mobile4000/live/heartbeat";//心跳
    public static final String listenerInLive = "http://edu.app.example/?urlparam=mobile4000/live/listenerinlive";//直播中的听众
    /**
     * The route value is getencentinfo under mobile4000/user and is kept exactly as written.
     */
    public static final String getEncentInfo = "http://edu.app.example/?urlparam=mobile4000/user/getencentinfo";
    public static final String caseByUid = "http://edu.app.example//?urlparam=mobile4000/course/casebyuid";
    public static final String caseIncrease = "http://edu.app.example//?urlparam=mobile4000/course/caseincrease";
    /**
     * Its value differs from courseSchedule on the next line only by the extra slash. Both have
     * the same route tail, course/schedule.
     */
    public static final String scheduleAlt = "http://edu.app.example//?urlparam=mobile4000/course/schedule";//课程日程
    public static final String courseSchedule = "http://edu.app.example/?urlparam=mobile4000/course/schedule";//课程日程

    /**
     * scheduleIncrease and the later scheduleIncreaseMore share the course/scheduleincrease stem
     * but are separate routes.
     */
    public static final String scheduleIncrease = "http://edu.app.example//?urlparam=mobile4000/course/scheduleincrease";
    public static final String getVersion = "http://edu.app.example/?urlparam=upgrade/android/getversion";//版本检测
    public static final String pictureCertifyShow = "http://edu.app.example//?urlparam=mobile4000/certify/pictruecertifyshow";//认证图片展示
    /**
     * Same route tail as certifyAddPictures in the mobile3 certify group, but under mobile4000
     * with a doubled slash.
     */
    public static final String certifyAddPictures4000 = "http://edu.app.example//?urlparam=mobile4000/certify/addpictures";//上传认证图片
    public static final String getGiftNumByType = "http://edu.app.example//?urlparam=mobile4000/gift/getgiftnumbytype";//按类型获取礼物数量

    /**
     * getCertifyTeacher and certifyAdvantage are the mobile4000 certify-related routes. The
     * certify group further down uses mobile3/certify.
     */
    public static final String getCertifyTeacher = "http://edu.app.example//?urlparam=mobile4000/course/getcertifyteacher";//获取认证老师
    public static final String withdrawMoneyIndex = "http://edu.app.example//?urlparam=mobile4000/mycenter/withdrawmoneyindex";//提现页面接口
    public static final String doWithdrawMoney = "http://edu.app.example//?urlparam=mobile4000/mycenter/dowithdrawmoney";

    /**
     * Compared with operating, both the route tail and the slashes differ.
     */
    public static final String getOperating = "http://edu.app.example//?urlparam=mobile4000/index/getoperating";//运营内容
    /**
     * Differs from cardRechange only by the extra slash; the act/card/rechange route is the same.
     */
    public static final String cardRechangeAlt = "http://edu.app.example//?urlparam=act/card/rechange";//卡充值

    /**
     * collectCourseMore, collectLive and delCollectLive sit under collection/together, while
     * collectCourseAction uses collection/android.
     */
    public static final String collectCourseMore = "http://edu.app.example/?urlparam=collection/together/collectcoursemore";
    /**
     * A third course-collection address, under mobile4000/course, distinct in value from both
     * collection-path forms.
     */
    public static final String courseCollect = "http://edu.app.example/?urlparam=mobile4000/course/collect";

    public static final String postsAdd = "http://edu.app.example/?urlparam=mobile4000/posts/add";
    /**
     * listMember and listGroup share the mobile4000/live path but differ in slashes. They have no
     * description.
     */
    public static final String listMember = "http://edu.app.example/?urlparam=mobile4000/live/listmember";
    public static final String listGroup = "http://edu.app.example//?urlparam=mobile4000/live/listgroup";
    public static final String bill = "http://edu.app.example/?urlparam=mobile4000/mycenter/bill";// 账单
    public static final String courseTv = "http://edu.app.example//?urlparam=mobile4000/course/tv";

    /**
     * giftTypeList, giftGiving and getGiftNumByType form the mobile4000/gift family.
     */
    public static final String giftTypeList = "http://edu.app.example/?urlparam=mobile4000/gift/gifttypelist";// 礼物列表
    /**
     * Same route tail as myMessage further down, with a mobile4000 segment instead of mobile3.
     */
    public static final String myMessageV4000 = "http://edu.app.example/?urlparam=mobile4000/my/message";// 我的消息
    /**
     * Holds exactly the same string as myType declared further down. They are two independent
     * literals with one value.
     */
    public static final String myTypeAlt = "http://edu.app.example/?urlparam=mobile3/my/gettype"; // 用户类型
    public static final String giftGiving = "http://edu.app.example/?urlparam=mobile4000/gift/giftgiving"; // 礼物赠送接口
    public static final String signIn = "http://edu.app.example//?urlparam=mobile4000/mycenter/signin"; // 签到接口
    public static final String blindWeixin = "http://edu.app.example//?urlparam=mobile4000/user/blindweixin"; // 绑定微信接口
    public static final String subAdditional = "http://edu.app.example/?urlparam=mobile4000/live/subadditional"; // 提交补充信息接口
    public static final String collectLive = "http://edu.app.example/?urlparam=collection/together/collectlive"; // 收藏直播
    public static final String delCollectLive = "http://edu.app.example/?urlparam=collection/together/delcollectlive"; // 取消收藏直播
    /**
     * reliveIn, updateLiveWatchTime and updateReliveWatchTime sit under mobile4000/live. The older
     * updateWatchTime uses user/android.
     */
    public static final String reliveIn = "http://edu.app.example/?urlparam=mobile4000/live/relivein"; // 进入直播回放
    public static final String updateLiveWatchTime = "http://edu.app.example/?urlparam=mobile4000/live/updatelivewatchtime"; // 更新直播观看时间
    public static final String updateReliveWatchTime = "http://edu.app.example/?urlparam=mobile4000/live/updaterelivewatchtime"; // 更新回放观看时间
    public static final String editMemberAuthorIdentity = "http://edu.app.example/?urlparam=mobile4000/live/editmemberauthoridentity"; // 修改成员身份
    /**
     * The three coupon constants share the doubled-slash mobile4000/youhuiquan prefix, as does
     * couponTicket1 further down.
     */
    public static final String sendCouponList = "http://edu.app.example//?urlparam=mobile4000/youhuiquan/sendcouponlist"; // 可发优惠券列表
    public static final String sendCoupon = "http://edu.app.example//?urlparam=mobile4000/youhuiquan/sendcoupon"; // 发优惠券
    public static final String giveBySeller = "http://edu.app.example//?urlparam=mobile4000/youhuiquan/givebyseller"; // 卖家赠送优惠券
    /**
     * The video-course lessons use the shop path, but the purchased and my live lists use the live
     * path. Only lessonLive stays under shop.
     */
    public static final String lessonLive = "http://edu.app.example/?urlparam=mobile4000/shop/lessonlive"; // 直播课
    public static final String lessonTv = "http://edu.app.example/?urlparam=mobile4000/shop/lessontv"; // 视频课
    public static final String lessonTvBuyed = "http://edu.app.example//?urlparam=mobile4000/shop/lessontvbuyed"; // 已购视频课
    public static final String lessonLiveBuyed = "http://edu.app.example//?urlparam=mobile4000/live/lessonlivebuyed"; // 已购直播课
    public static final String lessonTvMy = "http://edu.app.example/?urlparam=mobile4000/shop/lessontvmy"; // 我的视频课
    public static final String lessonLiveMy = "http://edu.app.example/?urlparam=mobile4000/live/lessonlivemy"; // 我的直播课
    /**
     * myIncome and myPay share mobile4000/my, separate from bill under mycenter.
     */
    public static final String myIncome = "http://edu.app.example/?urlparam=mobile4000/my/income"; // 我的收入
    public static final String myPay = "http://edu.app.example/?urlparam=mobile4000/my/pay"; // 我的支出

    /**
     * The odeum routes all use mobile4006/odeum. The first four have the doubled slash and the
     * last three do not.
     */
    public static final String odeumMusicRoom = "http://edu.app.example//?urlparam=mobile4006/odeum/musicroom";
    public static final String odeumPlayed = "http://edu.app.example//?urlparam=mobile4006/odeum/played";
    public static final String odeumUpload = "http://edu.app.example//?urlparam=mobile4006/odeum/upload";
    public static final String odeumUpdateWatchTime = "http://edu.app.example//?urlparam=mobile4006/odeum/updatewatchtime";
    public static final String odeumSubVideo = "http://edu.app.example/?urlparam=mobile4006/odeum/subvideo";
    public static final String odeumVideoInfo = "http://edu.app.example/?urlparam=mobile4006/odeum/videoinfo";
    public static final String odeumShow = "http://edu.app.example/?urlparam=mobile4006/odeum/show";
    /**
     * myClassroom, memberOfPublic and studyRecord share mobile4006/live, and only the first has
     * the doubled slash.
     */
    public static final String myClassroom = "http://edu.app.example//?urlparam=mobile4006/live/myclassroom";
    public static final String memberOfPublic = "http://edu.app.example/?urlparam=mobile4006/live/memberofpublic";
    public static final String studyRecord = "http://edu.app.example/?urlparam=mobile4006/live/studyrecord";
    /**
     * allOnlyPayInfo and allOnlyAddOrder share the mobile4006/allonlypayorder path, ending in
     * payinfo and addorder.
     */
    public static final String allOnlyPayInfo = "http://edu.app.example/?urlparam=mobile4006/allonlypayorder/payinfo";
    public static final String allOnlyAddOrder = "http://edu.app.example/?urlparam=mobile4006/allonlypayorder/addorder";

    /**
     * A prefix, not a full route. Appending "/square/index" gives exactly the value of
     * squareIndex, and other route tails combine the same way.
     */
    public static final String mobile3Base = "http://edu.app.example/?urlparam=mobile3";

    /**
     * Sits in the mobile3/square family with teacherVideoDetails and shareVideo.
     */
    public static final String videoDetails = "http://edu.app.example/?urlparam=mobile3/square/videodetails";//video details
    /**
     * instantUserInfo, briefIntroByUid and homepage use mobile4000 with the doubled slash, unlike
     * the mobile3 my routes after them.
     */
    public static final String instantUserInfo = "http://edu.app.example//?urlparam=mobile4000/mycenter/instantuserinfo";//即时用户信息
    public static final String briefIntroByUid = "http://edu.app.example//?urlparam=mobile4000/my/getbriefintrobyuid";//用户简介
    public static final String homepage = "http://edu.app.example//?urlparam=mobile4000/my/homepage";//个人主页
    public static final String uploadVideoList = "http://edu.app.example/?urlparam=mobile3/my/uploadvideolist"; // 上传视频列表
    public static final String myCenter = "http://edu.app.example/?urlparam=mobile3/my/getmycenter"; // 个人中心
    public static final String myCourse = "http://edu.app.example/?urlparam=mobile3/my/course"; // 我的课程

    // 音乐教室，首页
    public static final String musicRoomIndex = "http://edu.app.example//?urlparam=musicroom/index/index";

    // 音乐教室，好评接口
    public static final String musicRoomGood = "http://edu.app.example//?urlparam=musicroom/user/good";

    // 音乐教室，合作伙伴列表
    public static final String musicRoomPartner = "http://edu.app.example/?urlparam=musicroom/user/partner";

    // 获取个人作品列表
    public static final String myWorks = "http://edu.app.example/?urlparam=musicroom/index/myworks";

    // 音乐教室，添加作品
    public static final String addWorks = "http://edu.app.example/?urlparam=musicroom/index/addworks";

    // 音乐教室，作品列表
    public static final String worksList = "http://edu.app.example//?urlparam=musicroom/index/workslist";

    // 音乐教室，打赏接口
    public static final String musicRoomReward = "http://edu.app.example//?urlparam=musicroom/user/reward";

    // 音乐教室，打分接口
    public static final String musicRoomScore = "http://edu.app.example//?urlparam=musicroom/user/score";

    /**
     * Under mobile3/my, separate from the coupon-related ticket and couponTicket1 routes.
     */
    public static final String myCard = "http://edu.app.example/?urlparam=mobile3/my/card";//我的卡券
    /**
     * Uses mobile3/index, the same family as indexVideo and courseDetail.
     */
    public static final String recentCourses = "http://edu.app.example/?urlparam=mobile3/index/recent";//最近上课
    /**
     * Its value differs from musicRoomPartner only by the extra slash before the query.
     */
    public static final String musicRoomPartnerAlt = "http://edu.app.example//?urlparam=musicroom/user/partner";//音乐教室，合作伙伴列表

    // 课程分类接口
    public static final String courseListIndex = "http://edu.app.example/?urlparam=mobile3/courselist/index";

    /**
     * 课程分类接口
     */
    public static final String courseList1_3054 = "http://edu.app.example/?urlparam=mobile3054/index/courselist1";

    // 课程分类列表接口
    public static final String courseList3054 = "http://edu.app.example/?urlparam=mobile3054/index/courselist";

    // 课程分类列表接口
    public static final String courseTypeList = "http://edu.app.example/?urlparam=mobile3/courselist/typelist";

    // 获取课程级别
    public static final String courseLevel = "http://edu.app.example/?urlparam=mobile3/courselist/level";

    // 根据类型获取相关类型接口
    @Deprecated
    public static final String typeFullLevel = "http://edu.app.example/?urlparam=user/android20150117/typefulllevel";

    // 搜索接口
    @Deprecated
    public static final String courseListSearch = "http://edu.app.example/?urlparam=mobile3/courselist/search";

    /**
     * 搜索接口
     */
    public static final String indexSearch3054 = "http://edu.app.example/?urlparam=mobile3054/index/search";

    // 搜索关键字
    public static final String searchKeys = "http://edu.app.example/?urlparam=search/index/androidkeys";

    /**
     * 课程分类列表接口
     */
    public static final String getTypeList3054 = "http://edu.app.example/?urlparam=mobile3054/index/gettypelist";

    // 课程详情
    @Deprecated
    public static final String courseDetail = "http://edu.app.example/?urlparam=mobile3/index/coursedetail";

    /**
     * 课程详情
     */
    public static final String courseDetails3054 = "http://edu.app.example/?urlparam=mobile3054/index/coursedetails";

    // 商品详情
    public static final String goodsDetail = "http://edu.app.example/?urlparam=mobile3/index/goodsdetail";

    // 老师详情
    public static final String teacherDetail = "http://edu.app.example/?urlparam=mobile3/index/teacherdetail";

    // 课程详情网页
    public static final String courseHtml = "http://edu.app.example/?urlparam=mobile3/index/coursehtml";

    // 老师详情网页
    public static final String teacherHtml = "http://edu.app.example/?urlparam=mobile3/index/teacherhtml";

    // 评价列表
    public static final String evaluateList = "http://edu.app.example/?urlparam=mobile3/index/evaluatelist";

    // 评价数量
    public static final String evaluateNum = "http://edu.app.example/?urlparam=mobile3/index/evaluatenum";

    // 评价
    public static final String evaluate = "http://edu.app.example/?urlparam=mobile3/index/evaluate";

    // 点评列表
    public static final String commentList = "http://edu.app.example/?urlparam=mobile3/index/commentlist";

    // 添加点评
    public static final String addComment = "http://edu.app.example/?urlparam=mobile3/index/addcomment";

    // 视频点评列表
    @Deprecated
    public static final String commentListOfVideo = "http://edu.app.example/?urlparam=mobile3/my/commentlistofvideo";

    //教师回复接口
    @Deprecated
    public static final String replyTeacher = "http://edu.app.example/?urlparam=mobile3/my/replyteacher";

    // 点评回复
    public static final String addReplay = "http://edu.app.example/?urlparam=mobile3/index/addreplay";

    // 课程收藏
    public static final String collectCourseAction = "http://edu.app.example/?urlparam=collection/android/collectcourse";

    // 删除课程收藏
    public static final String delCollectCourseAction = "http://edu.app.example/?urlparam=collection/android/delcollectcourse";

    // 增加看课统计
    public static final String addWatcher = "http://edu.app.example/?urlparam=user/android/addwatcher";

    // 实时更新看课统计
    public static final String updateWatchTime = "http://edu.app.example/?urlparam=user/android/updatewatchtime";

    // 优惠券
    public static final String couponTicket1 = "http://edu.app.example//?urlparam=mobile4000/youhuiquan/ticket";

    // 优惠券
    public static final String ticket = "http://edu.app.example/?urlparam=mobile3/my/ticket";

    // 已购课程 回顾
    public static final String watchLogCourse = "http://edu.app.example/?urlparam=mobile3/my/watchlogcourse";

    // 已购课程 回顾
    public static final String watchLogVideo = "http://edu.app.example/?urlparam=mobile3/my/watchlogvideo";

    @Deprecated
    public static final String watchLog = "http://edu.app.example/?urlparam=mobile3/my/watchlog";

    // 已购课程 删除订单
    public static final String delOrder = "http://edu.app.example/?urlparam=mobile3/my/delorder";

    // 专题视频
    public static final String subjectVideo = "http://edu.app.example/?urlparam=video/subject/video";

    // 首页，视频
    public static final String indexVideo = "http://edu.app.example/?urlparam=mobile3/index/video";

    // 老师主页，获取已上传视频
    public static final String worksIndex = "http://edu.app.example/?urlparam=mobile3/works/index";

    // 老师主页，作品视频
    public static final String worksVideo = "http://edu.app.example/?urlparam=mobile3/works/video";

    // 老师主页，作品红点
    public static final String worksFoundRedDot = "http://edu.app.example/?urlparam=mobile3/works/foundreddot";

    // 作品点赞
    public static final String worksHit = "http://edu.app.example/?urlparam=mobile3/works/hit";

    // 关于我们
    public static final String aboutUs = "http://edu.app.example/?urlparam=mobile3/about/us";

    // 课程 红点
    public static final String myHasNew = "http://edu.app.example/?urlparam=mobile3/my/hasnew";

    // 点评 自己被评论红点
    public static final String myNewDot = "http://edu.app.example/?urlparam=mobile3/my/getnewdot";

    // 点评 系统消息红点
    public static final String messageRedDot = "http://edu.app.example/?urlparam=mobile3/my/messagereddot";

    // 系统消息
    public static final String myMessage = "http://edu.app.example/?urlparam=mobile3/my/message";

    // 系统消息
    @Deprecated
    public static final String systemNotice = "http://edu.app.example/?urlparam=user/android/systemnotice";

    // 反馈意见
    public static final String feedbackRecord = "http://edu.app.example/?urlparam=feedback/android/record";

    // 用户静态信息
    public static final String userStaticInfo = "http://edu.app.example/?urlparam=user/android/staticinfo";

    // 学生家长切换
    public static final String mySwitch = "http://edu.app.example/?urlparam=mobile3/my/getmyswitch";

    // 学生家长切换提交
    public static final String changeSwitch = "http://edu.app.example/?urlparam=mobile3/my/changeswitch";

    // 学生，家长或还是老师
    public static final String myType = "http://edu.app.example/?urlparam=mobile3/my/gettype";

    // 直播合同
    public static final String liveContract = "http://edu.app.example/?urlparam=mobile4000/live/hetong";

    // 获取弹幕
    public static final String barrageGet = "http://edu.app.example/?urlparam=barrage/index/get";

    // 增加弹幕
    public static final String barrageAdd = "http://edu.app.example/?urlparam=barrage/index/add";

    // 分享课程详情
    public static final String shareCourseDetail = "http://edu.app.example/?urlparam=share/index/coursedetail";

    // 邀请
    public static final String invite = "http://edu.app.example//?urlparam=mobile4000/index/invite";

    /**
     * Shares the doubled-slash mobile4000/index prefix with invite. It has no description.
     */
    public static final String addressList = "http://edu.app.example//?urlparam=mobile4000/index/getaddresslist";

    /**
     * Every edu.app.example constant in this class starts with this text, but each is a full
     * literal rather than built from baseUrl. Changing it therefore retargets none of them, and
     * because static final strings are compile-time constants, other classes using them need
     * recompiling after any edit.
     */
    public static final String baseUrl = "http://edu.app.example/";
    /**
     * Private, so only this class can read it. It names the test.app.example host, and none of the
     * literal addresses in this class are built from it.
     */
    private static final String testBaseUrl = "http://test.app.example/";
    /**
     * Holds the same value as the public baseUrl but is private. Changing one does not change the
     * other.
     */
    private static final String eduBaseUrl = "http://edu.app.example/";

    // 领取活动奖励
    public static final String activityAfterPay = "http://edu.app.example/?urlparam=pay/mobile3/activityafterpay";

    // 推送接口
    public static final String noticePush = "http://edu.app.example/?urlparam=mobile3/index/noticepush";

    // 推送接口
    public static final String androidPush = "http://edu.app.example/?urlparam=mobile3/my/androidpush";

    // 推送统计接口
    public static final String statisticNoticePush = "http://edu.app.example/?urlparam=mobile3/index/statisticnoticepush";

    // 推荐视频课
    public static final String recommendTv = "http://edu.app.example/?urlparam=mobile4000/my/recommendtv";

    // 延期 获取可选时间段
    public static final String scheduleIncreaseMore = "http://edu.app.example//?urlparam=mobile4000/course/scheduleincreasemore";

    // 直播课自动设置
    public static final String liveLessonAutoSet = "http://edu.app.example//?urlparam=mobile4000/course/livelessonautoset";

    // 绑定手机
    public static final String blindPhone = "http://edu.app.example//?urlparam=mobile4000/user/blindphone";

    // 根据腾讯群组ID获取课程信息
    public static final String getCourseInfoByTencentGid = "http://edu.app.example/?urlparam=mobile4006/live/getcourseinfobytencentgid";

}
