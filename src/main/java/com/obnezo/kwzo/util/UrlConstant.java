package com.obnezo.kwzo.util;

/**
 * The server's scheme, host and port come from the kwzo.server setting (a JVM system property),
 * by default the app's own server. Endpoint addresses, each joined from a base and a path once, when the class is first loaded. The
 * fields are not final, so changing a base later leaves every address already built unchanged.
 */
public class UrlConstant {

    /**
     * Ends in "/", so paths are appended with no leading slash: BASE_URL + "Project" gives
     * ".../api/Proprietor/Project".
     */
    public static String BASE_URL = System.getProperty("kwzo.server", "https://www.app-server.example") + "/api/Proprietor/";
    /**
     * Parent of BASE_URL, used for user and utility endpoints: PROJECT_BASE_URL + "Util/Config"
     * gives ".../api/Util/Config".
     */
    public static String PROJECT_BASE_URL = System.getProperty("kwzo.server", "https://www.app-server.example") + "/api/";

    /**
     * 我的预约详情
     * */
    public static String MY_SUBSCRIBE_DETAIL_INFO = BASE_URL + "Reservation";

    /**
     * 查询订单完成状态
     * */
    public static String GET_PAY_INFO_URL = BASE_URL + "Reservation/Pay";

    /**
     * 项目详情
     * */
    public static String GET_PROJECT_DETAIL_INFO_URL =BASE_URL + "Project";

    /**
     * 配置信息
     * */
    public static String CONFIG_URL =PROJECT_BASE_URL + "Util/Config";

    /**
     * 注册
     * */
    public static String REGISTER_URL =PROJECT_BASE_URL + "User/RegisterProprietor";

    /**
     * 找回密码
     * */
    public static String FINDBACKPSWD_URL =PROJECT_BASE_URL + "User/ResetPassword";

    /**
     * 业主企业合作申请
     * */
    public static String COORPERETE_URL =BASE_URL + "Reservation/Cooperate";

    /**
     * 登录
     * */
    public static String LOGIN_URL = PROJECT_BASE_URL + "User/ProprietorLogin";

    /**
     * 主页面新闻列表
     * */
    public static String HOME_NEWS_LIST_URL = BASE_URL + "Content/Articles";

    /**
     * 获取最新预约信息url
     * */
    public static String HOOME_SUBSCRIBE_INFO_URL = BASE_URL + "Reservation/Info";

    /**
     * 主页面首页演示列表
     * */
    public static String HOME_DEMOS_LIST_URL = BASE_URL + "Content/Cases";

    /**
     * 个人详情
     * */
    public static String INFO_URL = PROJECT_BASE_URL + "User/Profile";

    /**
     * 首页立即预约
     * */
    public static String SEND_SUBSCRIBE_URL = BASE_URL + "Reservation";

    /**
     * 发送验证码URL
     * */
    public static String VERIFICATION_CODE_URL = PROJECT_BASE_URL + "User/VerificationCode";

    /**
     * 业主添加家庭成员
     * */
    public static String ADD_FAMILY_URL = BASE_URL + "api/Account/Family";

    /**
     * 物业运营-报修申请列表
     * */
    public static String REPAIRS_LIST_URL = BASE_URL + "api/Property/Maintenance";

    /**
     * 物业运营-通知公告列表
     * */
    public static String NOTIFY_LIST_URL = BASE_URL + "api/Property/Notice";

    /**
     * 物业申请-获取所有社区，认证，待认证
     * */
    public static String ALL_COMMUNITY_IDS_URL = BASE_URL + "api/Account/Identity";

    /**
     * 业主收费记录-已缴
     * */
    public static String HAVE_PAY_HOUSE_MONEY_URL = BASE_URL + "api/Bill/history";

    /**
     * 红包记录
     * */
    public static String REDPAPER_RECORD_URL = BASE_URL + "api/Account/Amount/History";

    /**
     * 物业申请-查已认证小区
     * */
    public static String ALL_MYCOMMUNITY_IDS_URL = BASE_URL + "api/Account/Identity/Verified";

    /**
     * 效果图页面-效果图列表
     * */
    public static String EFFECTDRAW_LIST_URL = BASE_URL + "Content/Designs";

    /**
     * 物业申请页-获取物业申请列表
     * */
    public static String APPLY_LIST_URL = BASE_URL + "api/Account/Identity/Apply";

    /**
     * 注销
     * */
    public static String LOGOUT_URL =PROJECT_BASE_URL + "User/Logout";

    /**
     * 我的修改
     * */
    public static String MODIFICATION_URL =PROJECT_BASE_URL + "User";

    /**
     * 图片文件修改上传
     * */
    public static String UPDATA_FILE = PROJECT_BASE_URL + "Picture/Upload";

    /**
     * 业主未缴的房屋账单列表
     * */
    public static String UNPAY_HOUSE_URL = BASE_URL + "api/Bill/Unpaid";

    /**
     * 获取小区
     * */
    public static String GET_PLOT_URL = BASE_URL + "api/Community";

    /**
     * 获取系统通用参数
     * */
    public static String SYSTEM_PARMES_URL = PROJECT_BASE_URL + "Util/Params";

    /**
     * 获取所有城市
     * */
    public static String GET_ALL_CITYS_INFO_URL = BASE_URL + "api/System/Districts";

    /**
     * 根据区域ID获取小区列表
     * */
    public static String GET_COMMUNITY_BY_DISTRICTID = BASE_URL + "api/Community";

    /**
     * APP升级检测版本
     * */
    public static String APP_UPDATA_URL = PROJECT_BASE_URL + "Util/CheckVersion";

    /**
     * 广告列表
     * */
    public static String GET_ADS_INFOS_URL = BASE_URL + "api/Property/Adverts";

    /**
     * 意见反馈
     * */
    public static String FEEDBACK_URL = PROJECT_BASE_URL + "User/Feedback";

}
