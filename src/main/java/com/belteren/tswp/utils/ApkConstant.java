/*
 * Holds the app's shared constants: backend endpoint URLs, a local picture directory, and the
 * string and integer codes for statuses, roles, payment types, menus and base-data keys. Every
 * endpoint URL is built by concatenating a path onto BASE_PATH. BASE_PATH is read once from the
 * tswp.base_path system property when the class initializes, and falls back to a built-in host if
 * the property is absent. BASE_PATH and MyDri are not compile-time constants, so the first read of
 * either one, or of any URL built on them, runs the static initializer. That initializer also asks
 * Android for the external storage directory to build MyDri. Plain literal strings and ints, by
 * contrast, are copied into calling classes by the compiler, so changing one requires recompiling
 * its callers.
 */
package com.belteren.tswp.utils;

import android.os.Environment;

/**
 * @Description: Apk常量
 * 
 */
public class ApkConstant {

	// 服务器根地址
	public static final String BASE_PATH = System.getProperty("tswp.base_path", "http://203.0.113.10:80/bipt");
	/**
	 * BASE_PATH is fixed when the class initializes, because System.getProperty is called only
	 * once. Setting tswp.base_path afterwards changes neither BASE_PATH nor this or any other URL
	 * derived from it. When the property is absent, the default host, port 80 and /bipt context
	 * are used, and this field becomes that base followed by /api/update/version.
	 */
	public static final String SYSTEM_UPDATE = BASE_PATH + "/api/update/version";
	public static final String SERVER_URL_SYSTEM_USER_VISIT = BASE_PATH + "/api/user/visit";
	/**
	 * SERVER_URL_DOMAIN, SERVER_URL_SCHEMES, SERVER_PORT and SERVER_NAME are separate literals,
	 * not pieces taken from BASE_PATH. When tswp.base_path points elsewhere they still describe
	 * the default server, so anything rebuilt from them will not follow the override.
	 */
	public static final String SERVER_URL_DOMAIN = "203.0.113.10";
	public static final String SERVER_URL_SCHEMES = "http://";
	public static final String SERVER_PORT = "80";
	public static final String SERVER_NAME = "/bipt";
	public static final String SERVER_URL_USERINFO = BASE_PATH + "/api/hy/getHyDetail";
	/**
	 * Each URL appends its path to BASE_PATH by plain string concatenation with no separator
	 * check. The path must therefore start with a slash and BASE_PATH must not end with one;
	 * otherwise the result contains a double or missing slash.
	 */
	public static final String SERVER_URL_GETYZM =  ApkConstant.BASE_PATH +"/api/hy/getYzm";
	public static final String SERVER_URL_LOGIN =  ApkConstant.BASE_PATH +"/api/user/hy_login";
	public static final String SERVER_URL_LOGOUT =  ApkConstant.BASE_PATH +"/api/user/logout";
	public static final String SERVER_URL_RESGISTER=ApkConstant.BASE_PATH+"/api/hy/register";
	public static final String SERVER_URL_QUERY_NOTICE=ApkConstant.BASE_PATH+"/api/hy/getSystemData";
	/**
	 * Same path as SERVER_URL_QUERY_NOTICE, but the two are separate fields, so editing one leaves
	 * the other unchanged.
	 */
	public static final String SERVER_URL_QUERY_BASEDATA =ApkConstant.BASE_PATH+"/api/hy/getSystemData";
	public static final String SERVER_URL_BASEDATA = ApkConstant.BASE_PATH + "/api/querySelectData";
	public static final String SERVER_URL_QUERY_ZXZP =ApkConstant.BASE_PATH+"/api/hy/getLineRecruit";
	public static final String SERVER_URL_QUERY_RZXX =ApkConstant.BASE_PATH+"/api/hy/getHyPercentage";
	public static final String SERVER_URL_QUERY_RZXX_SJ=ApkConstant.BASE_PATH+"/api/hy/getRzHyData";
	public static final String SERVER_URL_CHECK_PHONENO=ApkConstant.BASE_PATH+"/api/hy/checkPhone";
	public static final String SERVER_URL_BDPHONENO=ApkConstant.BASE_PATH+"/api/hy/bindingPhone";
	public static final String SERVER_URL_QUERY_ZXQZ =ApkConstant.BASE_PATH+"/api/hy/getJobWant";
	public static final String SERVER_URL_QUERY_ESC = ApkConstant.BASE_PATH + "/api/hy/getUsedCar";
	public static final String SERVER_URL_QUERY_ESC_CARFL = ApkConstant.BASE_PATH + "/api/hy/getUsedCarFl";
	public static final String SERVER_URL_QUERY_CAR = ApkConstant.BASE_PATH + "/api/hy/getCarList";
	public static final String SERVER_URL_DEL_CAR = ApkConstant.BASE_PATH + "/api/hy/getCarList";
	public static final String SERVER_URL_QUERY_CAR_DETAIL = ApkConstant.BASE_PATH + "/api/hy/getCarDetail";
	public static final String SERVER_URL_QUERY_DD_FOCUS = ApkConstant.BASE_PATH + "/api/hy/getResFocus";
	public static final String SERVER_URL_CAR_RZ =  ApkConstant.BASE_PATH +"/api/hy/carIdentification";
	public static final String SERVER_URL_QUERY_ZBGL_ZB = ApkConstant.BASE_PATH +"/api/yd/bjgl/comfrimBjNew";
	public static final String SERVER_URL_QUERY_YDBJ = ApkConstant.BASE_PATH +"/api/price/addNew";
	public static final String SERVER_URL_PJ_SCORE = ApkConstant.BASE_PATH +"/api/ddgl/queryEvaluation";
	public static final String SERVER_URL_ORDER_PJ = ApkConstant.BASE_PATH +"/api/ddgl/evaluation";
	public static final String SERVER_URL_SERVER_PJ = ApkConstant.BASE_PATH +"/api/yd/pjglNew";
	public static final String SERVER_URL_SERVER_PJ_QUERY = ApkConstant.BASE_PATH +"/api/yd/queryDdPj";
	public static final String SERVER_URL_CHECK_HYRZ = ApkConstant.BASE_PATH +"/api/hy/checkHyRz";
	/**
	 * This path ends in a slash, as do SERVER_URL_FINISH_ORDER, SERVER_URL_CAR_INFO and several
	 * others, so appended text becomes the next path segment. For example, appending X gives
	 * .../api/ddgl/startXc/X, whereas appending X to a URL without the trailing slash merges it
	 * into the last segment.
	 */
	public static final String SERVER_URL_START_XC = ApkConstant.BASE_PATH +"/api/ddgl/startXc/";
	public static final String SERVER_URL_FINISH_ORDER = ApkConstant.BASE_PATH +"/api/order/finishXc/";
	public static final String SERVER_URL_SJ_INFO = ApkConstant.BASE_PATH +"/api/car/queryBySjId";
	public static final String SERVER_URL_CAR_INFO = ApkConstant.BASE_PATH +"/api/car/queryByCarNum/";
	public static final String SERVER_URL_QUERY_YDBJ_EDIT = ApkConstant.BASE_PATH + "/api/price/edit";
	public static final String SERVER_URL_QUERY_YDBJ_LOWER = ApkConstant.BASE_PATH + "/api/price/otherprice";
	public static final String SERVER_URL_QUERY_SKD = ApkConstant.BASE_PATH + "/api/skd/index";
	public static final String SERVER_URL_QUERY_FKD = ApkConstant.BASE_PATH + "/api/fkd/index";
	public static final String SERVER_URL_QUERY_COMPANY_FB = ApkConstant.BASE_PATH + "/api/user/map_data";
	public static final String SERVER_URL_ADD_SKD = ApkConstant.BASE_PATH + "/api/skd/save";
	public static final String SERVER_URL_ADD_FKD = ApkConstant.BASE_PATH + "/api/fkd/save";
	public static final String SERVER_URL_MODIFY_SKD = ApkConstant.BASE_PATH + "/api/skd/edit";
	public static final String SERVER_URL_MODIFY_FKD = ApkConstant.BASE_PATH + "/api/fkd/edit";
	public static final String SERVER_URL_DEL_SKD = ApkConstant.BASE_PATH + "/api/skd/delete";
	public static final String SERVER_URL_DEL_FKD = ApkConstant.BASE_PATH + "/api/fkd/delete";
	public static final String SERVER_URL_UPDATE_TOUXIANG = ApkConstant.BASE_PATH +"/api/user/updatetx";
	public static final String SERVER_URL_UPDATE_PASSWORD = ApkConstant.BASE_PATH +"/api/user/updatePwd/";
	public static final String SERVER_URL_RESETPSD = ApkConstant.BASE_PATH +"/api/hy/getPassword";
	public static final String SERVER_URL_GETUNIONBILL = ApkConstant.BASE_PATH +"/api/order/getBillForUnionPay";
	public static final String SERVER_URL_SHOUFEI =ApkConstant.BASE_PATH+ "/api/car/query_jj";
	public static final String SERVER_URL_GETNEARCAR = ApkConstant.BASE_PATH +"/api/car/getNearCars/";
	public static final String SERVER_URL_GETYGCF =ApkConstant.BASE_PATH+ "/api/ddgl/getYgfy/";
	public static final String SERVER_URL_GETCARSERVICCE = ApkConstant.BASE_PATH +"/api/order/macthOrder/";
	public static final String SERVER_URL_OFF = ApkConstant.BASE_PATH +"/api/car/get_yx_order/";
	public static final String SERVER_URL_NO = ApkConstant.BASE_PATH +"/api/car/no_yx_order/";
	public static final String SERVER_URL_UPDATELINE = ApkConstant.BASE_PATH +"/api/line/updateLine";
	public static final String SERVER_URL_ADDLINE = ApkConstant.BASE_PATH +"/api/line/addLine";
	public static final String SERVER_URL_ADDFP = ApkConstant.BASE_PATH +"/api/fpgl/add_fp";
	public static final String SERVER_URL_GETFPXL = ApkConstant.BASE_PATH +"/api/fpgl/query_fp";
	public static final String SERVER_URL_DELFP = ApkConstant.BASE_PATH +"/api/fpgl/delete_fp";
	public static final String SERVER_URL_QUERYLINE = ApkConstant.BASE_PATH +"/api/line/queryMyLine";
	public static final String SERVER_URL_DELLINE = ApkConstant.BASE_PATH +"/api/line/delLine";
	public static final String SERVER_URL_CHECK_ACCOUNT = ApkConstant.BASE_PATH + "/api/user/checkSjStatus/";
	public static final String SERVER_URL_ONLINE = ApkConstant.BASE_PATH + "/api/ddgl/online";
	public static final String SERVER_URL_OFFLINE = ApkConstant.BASE_PATH + "/api/ddgl/offline";
	public static final String SERVER_URL_GETCAR_NOWLOC=BASE_PATH+ "/api/car/getCarNowLoc";
	public static final String SERVER_URL_CHECKXC = ApkConstant.BASE_PATH +"/api/ddgl/queryDdStatus";
	public static final String SERVER_URL_GETBILL_INFO = ApkConstant.BASE_PATH +"/api/ddgl/getXcBillByNum";
	public static final String SERVER_URL_GETORDER_INFO =  ApkConstant.BASE_PATH +"/api/ddgl/getOrderByNum";
	/**
	 * Identical value to SERVER_URL_GETORDER_INFO, so either name reaches the same getOrderByNum
	 * endpoint.
	 */
	public static final String SERVER_URL_GET_DDINFO =  ApkConstant.BASE_PATH +"/api/ddgl/getOrderByNum";
	public static final String SERVER_URL_GETWXBILL = ApkConstant.BASE_PATH +"/api/order/getXcBillForWxpay";
	public static final String SERVER_URL_GETALIBILL = ApkConstant.BASE_PATH +"/api/order/getXcBillForAlpay";
	public static final String SERVER_URL_GETALIBILLFORCHARGE = ApkConstant.BASE_PATH +"/api/order/getChargeBillForAlpay";
	public static final String SERVER_URL_GETWXCHARGEBILL = ApkConstant.BASE_PATH +"/api/order/getChargeXcBillForWxpay";
	/**
	 * Equal to SERVER_URL_GETALIBILLFORCHARGE; both point at getChargeBillForAlpay.
	 */
	public static final String SERVER_URL_GETALICHARGEBILL = ApkConstant.BASE_PATH +"/api/order/getChargeBillForAlpay";
	public static final String SERVER_URL_LOGIN_SF=ApkConstant.BASE_PATH+"/api/hy/threeLogin";
	public static final String SERVER_URL_CHECK_WXPAY_STATUS=ApkConstant.BASE_PATH+"/api/order/queryResultForWxpay";
	public static final String SERVER_URL_CHECK_ALIPAY_STATUS=ApkConstant.BASE_PATH+"/api/order/queryResultlForAlpay";
	public static final String SERVER_URL_GETUNIONBILLFORCHARGE = ApkConstant.BASE_PATH +"/api/order/getBillUnionPayForCharge";
	public static final String SERVER_URL_CAR_ADD =  ApkConstant.BASE_PATH +"/api/hy/hyCarAdd";
	public static final String SERVER_URL_CAR_EDIT =  ApkConstant.BASE_PATH +"/api/hy/editCarInfo";
	public static final String SERVER_URL_FACE_RZ =  ApkConstant.BASE_PATH +"/api/user/faceRegister";
	public static final String SERVER_URL_FACE_LOGIN =  ApkConstant.BASE_PATH +"/api/user/faceCheckLogin";
	public static final String SERVER_URL_QUERY_MBJD =  ApkConstant.BASE_PATH +"/api/yd/mybjd";
	public static final String SERVER_URL_QUERY_MBJD_GL =  ApkConstant.BASE_PATH +"/api/yd/mybjgl";
	public static final String SERVER_URL_CHECK_ADV = ApkConstant.BASE_PATH +"/api/xxfb/checkAdvert";
	public static final String SERVER_URL_DEL_RES_FOCUS = ApkConstant.BASE_PATH +"/api/hy/delRes";
	public static final String SERVER_URL_DEL_RES_FOCUS_BYRESID = ApkConstant.BASE_PATH +"/api/hy/delResByResID";

	public static final String SERVER_URL_SET_RES_FOCUS = ApkConstant.BASE_PATH +"/api/hy/add_res";

	public static final String SERVER_URL_CHECKYZM = ApkConstant.BASE_PATH +"/api/user/checkYzm/";
	public static final String SERVER_URL_HY_ACCOUNT = ApkConstant.BASE_PATH +"/api/jygl/queryHyAccount";
	public static final String SERVER_URL_HY_SERVERINCOME = ApkConstant.BASE_PATH +"/api/jygl/queryServerIncome";
	public static final String SERVER_URL_HY_JYMX = ApkConstant.BASE_PATH +"/api/jygl/queryChargeMx";
	public static final String SERVER_URL_CHARGE_DATETYPE = ApkConstant.BASE_PATH +"/api/jygl/queryChargeFeeBZ";

	// 收款单
	public static final String SERVER_URL_QUERY_INCOME = ApkConstant.BASE_PATH +"/api/ddgl/income";
	/**
	 * The income detail, abnormal-order query and abnormal-order delete paths end in a slash so a
	 * segment can be appended. The history path under income/ has no trailing slash.
	 */
	public static final String SERVER_URL_GET_INCOME_ORDER = ApkConstant.BASE_PATH +"/api/ddgl/dd_income_detail/";
	public static final String SERVER_URL_GET_INCOME_ABNORMAL=ApkConstant.BASE_PATH +"/api/ddgl/sjQueryErrorDd/";
	public static final String SERVER_URL_GET_INCOME_HISTORY=ApkConstant.BASE_PATH +"/api/ddgl/income/history";
	public static final String SERVER_URL_GET_INCOME_DEL=ApkConstant.BASE_PATH +"/api/ddgl/sjDeleteErrorDd/";

	/**
	 * SERVER_URL_PAY_SUCCESS and SERVER_URL_SJ_ARRIVE below also end in a slash, while the other
	 * order-management paths here do not.
	 */
	public static final String SERVER_URL_MYORDERS = ApkConstant.BASE_PATH +"/api/ddgl/getOrderList";
	public static final String SERVER_URL_PAY_SUCCESS = ApkConstant.BASE_PATH +"/api/ddgl/zfcg/";
	public static final String SERVER_URL_GET_FINISH_XC = ApkConstant.BASE_PATH +"/api/ddgl/sj/finishXc";
	public static final String SERVER_URL_DD_JD = ApkConstant.BASE_PATH +"/api/ddgl/getOrder";
	public static final String SERVER_URL_CANCEL_XC=ApkConstant.BASE_PATH +"/api/ddgl/cancelOrder";
	public static final String SERVER_URL_CANCEL_DD=ApkConstant.BASE_PATH +"/api/ddgl/cancelOrderBeforeReceive";
	public static final String SERVER_URL_SJ_ARRIVE = ApkConstant.BASE_PATH +"/api/ddgl/arrive/";
	public static final String SERVER_URL_GOODS_YS = ApkConstant.BASE_PATH +"/api/ddgl/ydGoodsYs";
	public static final String SERVER_URL_SJ_CARS = ApkConstant.BASE_PATH +"/api/car/getHyCars";
	// 配置单
	public static final String SERVER_URL_PZD_ARRIVE = ApkConstant.BASE_PATH +"/api/pzgl/arriveByPzd";
	public static final String SERVER_URL_QUERY_PZD = ApkConstant.BASE_PATH +"/api/pzgl/query";
	public static final String SERVER_URL_QUERY_PZD_GOODS = ApkConstant.BASE_PATH +"/api/pzgl/queryChild";

	public static final String SERVER_URL_GET_NEWS = ApkConstant.BASE_PATH +"/api/hy/getNewsTypeList";
	public static final String SERVER_URL_GET_NEWS_LIST = ApkConstant.BASE_PATH +"/api/hy/getNewsList";
	public static final String SERVER_URL_GET_NEWS_READ = ApkConstant.BASE_PATH +"/api/hy/isReadAll";
	public static final  String SERVER_URL_GET_SYS_NEWS = ApkConstant.BASE_PATH +"/api/hy/getSysNewsList";
	/**
	 * Unlike the /api endpoints, this one addresses an .html page under /admin/pay, although it is
	 * still resolved against BASE_PATH.
	 */
	public static final  String SERVER_URL_GET_ZS_BILL = ApkConstant.BASE_PATH +"/admin/pay/bank_zs.html";

	public static final String SERVER_URL_CHECK_CAN_JD = ApkConstant.BASE_PATH +"/api/hy/checkJd";
	public static final String SERVER_URL_SET_JD_CAR = ApkConstant.BASE_PATH +"/api/hy/setDefaultJd";
	/**
	 * Same value as SERVER_URL_SET_JD_CAR; both names reach setDefaultJd.
	 */
	public static final String SERVER_URL_SET_JDCAR = ApkConstant.BASE_PATH +"/api/hy/setDefaultJd";
	public static final String SERVER_URL_GET_BACKCRAD = ApkConstant.BASE_PATH +"/api/card/index";
	public static final String SERVER_URL_ADD_BACKCRAD = ApkConstant.BASE_PATH +"/api/card/add";
	public static final String SERVER_URL_DEL_BACKCRAD = ApkConstant.BASE_PATH +"/api/card/delete";
	public static final String SERVER_URL_GET_JD_SETTING=ApkConstant.BASE_PATH +"/api/ddgl/getJdSetting";
	public static final String SERVER_URL_SET_JD_SETTING=ApkConstant.BASE_PATH +"/api/ddgl/setJdParam";

	//自由提单
	public static final String SERVER_URL_SEND_DD=ApkConstant.BASE_PATH +"/api/ddgl/sendYdInfo";
	/**
	 * SERVER_URL_SEND_LOC and SERVER_URL_QUERY_NEARCARS_NEW have no trailing slash, unlike
	 * SERVER_URL_GETNEARCAR, so nothing appended to them forms a separate segment.
	 */
	public static final String SERVER_URL_SEND_LOC = ApkConstant.BASE_PATH +"/api/car/newLoc";
	public static final String SERVER_URL_QUERY_NEARCARS_NEW = ApkConstant.BASE_PATH +"/api/car/getNearCarsNew";
	public static final String SERVER_URL_SJ_RZ = ApkConstant.BASE_PATH +"/api/hy/sjIdentification";
	public static final String SERVER_URL_HY_RZ = ApkConstant.BASE_PATH +"/api/hy/hyIdentification";
	public static final String SERVER_URL_QUERY_DD = ApkConstant.BASE_PATH +"/api/ddgl/queryDdList";
	public static final String SERVER_URL_QUERY_DD_HY = ApkConstant.BASE_PATH +"/api/ddgl/queryDdHyList";
	public static final String SERVER_URL_QUERY_DD_HY_NEW = ApkConstant.BASE_PATH +"/api/ddgl/queryDdHyListNew";

	public static final String SERVER_URL_QUERY_DD_JJ = ApkConstant.BASE_PATH +"/api/ddgl/queryDdJjList";
	public static final String SERVER_URL_SEND_DD_JJ = ApkConstant.BASE_PATH +"/api/ddgl/sendJjYd";
	public static final String SERVER_URL_MODYFY_YD_STATUS = ApkConstant.BASE_PATH +"/api/ddgl/setYdStatus";
	public static final String SERVER_URL_DD_NOCARE = ApkConstant.BASE_PATH +"/api/ddgl/sjNoCareDd";
	public static final String SERVER_URL_QUERY_TMSYD_LOC = ApkConstant.BASE_PATH +"/api/yd/tmsYdQueryByNo";
	public static final String SERVER_URL_QUERY_BJ_CARINFO = ApkConstant.BASE_PATH +"/api/car/getCarInfoByCzYD";

	public static final String SERVER_URL_QUERY_CARINFOS = ApkConstant.BASE_PATH +"/api/car/queryCarNew";

	// 图片存储目录
	public static final String MyDri = Environment.getExternalStorageDirectory() + "/tswp/pictures";

	// dd_type
	public static final String YD_TIME_TYPE_SS = "0";
	/**
	 * The dd_type codes are the strings "0", "1" and "2", so a value read from a response must be
	 * compared with equals as text. A parsed int 0, for example, is not equal to YD_TIME_TYPE_SS.
	 */
	public static final String YD_TIME_TYPE_YY = "1";
	public static final String YD_TIME_TYPE_JJ = "2";

	// sys_role_type
	public static final int SYS_ROLE_TYPE_WLS = 1;// 物流商
	/**
	 * Role types run from 1 to 5 as ints, while ROLE_LWRY and ROLE_ZJJG below are strings, so the
	 * two kinds of role code cannot be compared directly. CZ and TMSCZ carry the same comment
	 * label but hold distinct values, 3 and 4.
	 */
	public static final int SYS_ROLE_TYPE_HZ = 2; // 货主
	public static final int SYS_ROLE_TYPE_CZ = 3; // 承运人
	public static final int SYS_ROLE_TYPE_TMSCZ = 4; // 承运人
	public static final int SYS_ROLE_TYPE_TMSHZ = 5;

	/**
	 * The status codes are consecutive from 1 to 7, so a valid value s satisfies STATUS_JD <= s <=
	 * STATUS_JS.
	 */
	public static final int STATUS_JD = 1;// 节点
	public static final int STATUS_DD = 2; // 到达
	public static final int STATUS_ZC = 3; // 装车
	public static final int STATUS_FC = 4; // 发车
	public static final int STATUS_DH = 5; // 到货
	public static final int STATUS_YS = 6; // 运输
	public static final int STATUS_JS = 7; // 结算
	public static final String ROLE_LWRY="223";
	public static final String ROLE_ZJJG="224";
	// 系统常量
	public static final int MSG_SUCCESS = 0;
	/**
	 * Apart from MSG_SUCCESS, which is 0, failure codes are negative. Where an operation has both
	 * outcomes, the failure is the negation of the success: save is 101 and -101, query is 102 and
	 * -102, and cancel is 104 and -104. For these pairs the sign alone separates success from
	 * failure.
	 */
	public static final int MSG_NET_ERROR = -1;
	public static final int MSG_NULL = -2;
	public static final int MSG_SAVE_FAIL = -101;
	public static final int MSG_SAVE_SUCCESS = 101;
	public static final int MSG_QUERY_FAIL = -102;
	public static final int MSG_QUERY_SUCCESS = 102;
	public static final int MSG_DD_CANCEL = 104;
	public static final int MSG_DD_CANCEL_FAIL = -104;
	public static final int MSG_NO_CARS_SERVER = -404;
	public static final int MSG_ERROR = -4;
	/**
	 * YS_ZXL values 1 to 4 overlap numerically with STATUS_JD to STATUS_FC and with the role
	 * types, so an int on its own does not say which group it belongs to.
	 */
	public static final int YS_ZXL_1 = 1;
	public static final int YS_ZXL_2 = 2;
	public static final int YS_ZXL_3 = 3;
	public static final int YS_ZXL_4 = 4;

	// 按钮操作
	public static final String BTN_ADD = "ADD";
	/**
	 * Button operation codes are upper-case strings, and equals is case-sensitive, so "add" does
	 * not match BTN_ADD.
	 */
	public static final String BTN_DEL = "DEL";
	public static final String BTN_DETAIL = "DETAIL";
	public static final String BTN_EDIT = "EDIT";
	public static final String BTN_QUERY = "QUERY";
	public static final String BTN_SUBMIT = "SUBMIT";

	/**
	 * Trip statuses rise one step per stage, from -1 for cancelled, through 0 awaiting acceptance,
	 * to 3 in transport. Each later stage therefore has a larger value than the one before it.
	 */
	public static final int XC_STATUS_CANCEL = -1;//用户取消
	public static final int XC_STATUS_NEED_JD = 0;//待接单
	public static final int XC_STATUS_JD = 1;//待到达
	public static final int XC_STATUS_ARRAVE = 2;//已到达
	public static final int XC_STATUS_BEGIN = 3;//运输中

	public static final String SP_USERINF_TAG = "userInfo";
	public static final String BASE_DATA_BIRTH = "BirthYear";
	public static final String BASE_DATA_COUNTRY = "country";
	public static final String BASE_DATA_GZJY = "GZJY";
	public static final String BASE_DATA_HRXL = "HRXL";
	public static final String BASE_DATA_YW = "YW";
	public static final String BASE_DATA_YWHZ = "HZ";
	public static final String BASE_DATA_CGYX = "Intention";
	public static final String BASE_DATA_CGNX = "OutYear";
	public static final String BASE_DATA_GZXZ = "GZXZ";
	public static final String BASE_DATA_GW = "gw";
	/**
	 * BASE_DATA_CGJL holds the same text "YW" as BASE_DATA_YW, so anything keyed by these strings
	 * treats the two as a single entry.
	 */
	public static final String BASE_DATA_CGJL = "YW";
	public static final String BASE_DATA_DEFULT_PASSWORD = "123";
	public static final String BASE_DATA_HYQK = "hyqk";
	public static final String BASE_DATA_QZLX = "QZLX";
	public static final String BASE_DATA_SEX = "sex";
	public static final String BASE_DATA_SEXYQ = "sexYQ";
	public static final String BASE_DATA_SL = "SL";
	public static final String BASE_DATA_ZZLX = "ZZLX";
	public static final String BASE_DATA_SF = "SF";
	public static final String BASE_DATA_ZWWY = "YY";
	public static final String BASE_DATA_ZY = "ZY";
	public static final String BASE_DATA_QWXZ = "SalaryArea";
	public static final String BASE_DATA_NATION = "Nation";
	public static final String BASE_DATA_IMUSERSTR = "jmuser";

	/**
	 * The car operation types are the strings "10" to "13" and are compared as text, like the
	 * other string codes.
	 */
	public static final String	CAY_YY_TYPE_YX = "10";
	public static final String	CAY_YY_TYPE_GJ = "11";
	public static final String	CAY_YY_TYPE_SW = "12";
	public static final String	CAY_YY_TYPE_CZC = "13";

	// 标题
	public static final String TITLE_ZC = "政策";
	public static final String TITLE_JG = "机构";
	public static final String TITLE_GG = "公告";
	public static final String TITLE_GZ = "关注";
	public static final String TITLE_SQ = "社区";
	public static final String TITLE_TJ = "推荐";

	/**
	 * These values are Chinese display texts, so matching against them depends on exact
	 * characters, including every full-width character in each label.
	 */
	public static final String DJLX_TYPE_SGYY = "三供一业类";
	public static final String DJLX_TYPE_WYXS = "物业修缮类";
	public static final String DJLX_TYPE_XPT = "小配套类";
	public static final String DJLX_TYPE_DLCL = "承揽独揽类";
	public static final String DJLX_TYPE_JG = "技改类";
	public static final String DJLX_TYPE_QT = "其他";

	public static final String ADDMX_TYPE_YRSQSQ = "SQSQYR";
	public static final String ADDMX_TYPE_ZJXZ = "ZJXZ";
	public static final String ADDMX_TYPE_YRZJ = "ZJYR";

	/**
	 * 1006 and 1007 differ from each other and from every MSG_ value, so a receiver can tell a
	 * modify result from an add result by value alone.
	 */
	public static final int RESILT_MODIFY = 1006;
	public static final int RESILT_ADD = 1007;

	//支付宝
	public static final int PLUGIN_VALID						=0;
	/**
	 * PLUGIN_VALID is 0, the same as MSG_SUCCESS, so a plugin check result and a message code
	 * cannot be distinguished by number.
	 */
	public static final int PLUGIN_NOT_INSTALLED				=-1;
	public static final int PLUGIN_NEED_UPGRADE					=2;

	/**
	 * PAY_FAIL is -2, the same as MSG_NULL, and PAY_WAITE is 4, the same as YS_ZXL_4 and
	 * STATUS_FC, so these codes are distinct only within their own group.
	 */
	public static final int PAY_FAIL				  			=-2;
	public static final int PAY_WAITE							=4;

	//支付方式
	public static final int PAY_TYPE_ALI						=1;
	/**
	 * Payment types run from 1 to 4 with one value per channel, and none of them is 0.
	 */
	public static final int PAY_TYPE_WEIXIN						=2;
	public static final int PAY_TYPE_ZS							=3;
	public static final int PAY_TYPE_UNIONPAY					=4;

    //功能菜单
	public static final int MENU_NBBG      					   = 0;
    /**
     * Menu indices run from 0 to 7 without gaps, so each fits a position in an eight-entry array
     * or list.
     */
    public static final int MENU_BXGL     					   = 1;
    public static final int MENU_XMJD      					   = 2;
    public static final int MENU_YDSP       				   = 3;
    public static final int MENU_XMSK      					   = 4;
    public static final int MENU_XMFK     					   = 5;
    public static final int MENU_XMLD     					   = 6;
    public static final int MENU_XMDT     					   = 7;

	//应收管理  	订单-CGDD、验收-SHD
	//应付管理（承运）  	承运计划-YLJH、承运订单-CGDD、回单受理-SHD
	//发包管理（货主）	发布项目-FBFP、发布合同-FBHT、合同磋商-CLHT、物流公司方选择-LXSP
	//续建项目  	项目动态-YFJK、项目交底-YFJKHX、续建申请-XMJD、项目签收-SHD
	//智能发票  	物业项目发包方申请开发票-WYFP、承运商申请开发票
	public static final String MENU_CODE_FYBX = "140201";//费用报销
	/**
	 * Menu codes are kept as strings so that leading zeros survive; MENU_CODE_LXSP "080103", for
	 * example, would become 80103 as an int.
	 */
	public static final String MENU_CODE_YLJH = "300201";//运量计划
	public static final String MENU_CODE_CGDD = "300202";//承运订单
	public static final String MENU_CODE_SHD  = "300204";//提货的回单受理
	public static final String MENU_CODE_XMJD  = "300221";//续建申请

	public static final String MENU_CODE_WYFP  = "370214";//物业项目发包方申请发票
	public static final String MENU_CODE_LXSP  = "080103";//电子合同-在线签署（物流公司方选择）
	public static final String MENU_CODE_FBFP  = "370202";//发包方发票申请
	public static final String MENU_CODE_CGFP  = "370203";//承运商申请发票
	public static final String MENU_CODE_JGFK  = "3702003";//开票信息填写
	public static final String MENU_CODE_WYFK  = "370204";//物业发包方付款
	public static final String MENU_CODE_FBHT  = "090203";//发布货源，发布合同
	public static final String MENU_CODE_CLHT  = "090204";//小微物流合同

	/**
	 * This literal repeats MENU_CODE_CGFP's "370203" with a suffix but is not built from it, so
	 * changing MENU_CODE_CGFP leaves this code unchanged.
	 */
	public static final String MENU_CODE_CGFP_LLMX  = "370203_ll";//小微物流合同领料申请
	public static final String MENU_CODE_FBFK  = "090304";//货主打款
	public static final String MENU_CODE_WZCGFK  = "090306";//承运商打款

	public static final String MENU_CODE_ZPHT   = "090102";//整批
	public static final String MENU_CODE_FKD    = "140701";//付款单：fkd
	public static final String MENU_CODE_CKD    = "140711";//催款单：ckd
	public static final String MENU_CODE_YFJK   = "140702";//预付进款
	public static final String MENU_CODE_YFJKHX = "140703";//预付进款核销

	/**
	 * The success code is the string "200", so a numeric status must be turned into text, or this
	 * value parsed to a number, before the two are compared.
	 */
	public static final String RS_CODE_SUCCESS = "200";
}
