/*
 * Defines the integer codes, plus one string key, that the app's classes pass to each other to
 * report how a request or step ended. The class has no methods and no state, only static final
 * fields. Most codes come in families: a query gets consecutive SUCCESS, FAIL and NULL values,
 * while a save, delete or check gets only SUCCESS and FAIL. Numbers are unique only within a
 * family, and several families reuse the same values, so a code has to be read together with the
 * operation that produced it.
 */
package com.belteren.tswp.utils;

/**
 * Every int here is a compile-time constant, so Java copies its value into each class that reads
 * it. After changing a number, every class that uses it must be recompiled, or it keeps the old
 * value.
 */
public class MessageParameter {
	public static final int MSG_NET_ERROR = 404;
	
	
	
	
	/**
	 * Each query family runs SUCCESS, FAIL, NULL on consecutive numbers, here 1001 to 1003; the DJ
	 * and other query families below keep that order in blocks of three.
	 */
	public static final int MSG_QUERY_DJ_SUCCESS = 1001;
	public static final int MSG_QUERY_DJ_FAIL = 1002;
	public static final int MSG_QUERY_DJ_NULL = 1003;
	public static final int MSG_QUERY_SP_SUCCESS = 1004;
	public static final int MSG_QUERY_SP_FAIL = 1005;
	public static final int MSG_QUERY_SP_NULL = 1006;
	/**
	 * This check family has only SUCCESS and FAIL, with no NULL outcome.
	 */
	public static final int MSG_CHECKISTOP_SUCCESS = 1007;
	public static final int MSG_CHECKISTOP_FAIL = 1008;
	/**
	 * The values 1009 and 1012 are not assigned, so the 10xx codes are not contiguous.
	 */
	public static final int MSG_QUERY_SP_SAVE_SUCCESS = 1010;
	public static final int MSG_QUERY_SP_SAVE_FAIL = 1011;
	
	public static final int MSG_QUERY_DJ_ZB_SUCCESS = 1013;
	public static final int MSG_QUERY_DJ_ZB_FAIL = 1014;
	public static final int MSG_QUERY_DJ_ZB_NULL = 1015;
	public static final int MSG_QUERY_FJ_SUCCESS = 1016;
	public static final int MSG_QUERY_FJ_FAIL = 1017;
	public static final int MSG_QUERY_FJ_NULL = 1018;
	
	public static final int MSG_QUERY_DJ_FB_SUCCESS = 1019;
	public static final int MSG_QUERY_DJ_FB_FAIL = 1020;
	public static final int MSG_QUERY_DJ_FB_NULL = 1021;
	public static final int MSG_QUERY_DJ_CL_SUCCESS = 1022;
	public static final int MSG_QUERY_DJ_CL_FAIL = 1023;
	public static final int MSG_QUERY_DJ_CL_NULL = 1024;
	public static final int MSG_QUERY_DJ_SH_SUCCESS = 1025;
	public static final int MSG_QUERY_DJ_SH_FAIL = 1026;
	public static final int MSG_QUERY_DJ_SH_NULL = 1027;
	public static final int MSG_QUERY_DJ_DSH_SUCCESS = 1028;
	public static final int MSG_QUERY_DJ_DSH_FAIL = 1029;
	public static final int MSG_QUERY_DJ_DSH_NULL = 1030;
	
	public static final int MSG_QUERY_DJ_CGFP_SUCCESS = 1031;
	public static final int MSG_QUERY_DJ_CGFP_FAIL = 1032;
	public static final int MSG_QUERY_DJ_CGFP_NULL = 1033;
	public static final int MSG_QUERY_DJ_FBFP_SUCCESS = 1034;
	public static final int MSG_QUERY_DJ_FBFP_FAIL = 1035;
	public static final int MSG_QUERY_DJ_FBFP_NULL = 1036;
	public static final int MSG_QUERY_DJ_FBFK_SUCCESS = 1037;
	public static final int MSG_QUERY_DJ_FBFK_FAIL = 1038;
	public static final int MSG_QUERY_DJ_FBFK_NULL = 1039;
	
	public static final int MSG_QUERY_DJ_WZCGFK_SUCCESS = 1040;
	public static final int MSG_QUERY_DJ_WZCGFK_FAIL = 1041;
	public static final int MSG_QUERY_DJ_WZCGFK_NULL = 1042;
	
	public static final int MSG_QUERY_DJ_FYBX_SUCCESS = 1043;
	public static final int MSG_QUERY_DJ_FYBX_FAIL = 1044;
	public static final int MSG_QUERY_DJ_FYBX_NULL = 1045;
	
	public static final int MSG_QUERY_DJ_WYFP_SUCCESS = 1046;
	public static final int MSG_QUERY_DJ_WYFP_FAIL = 1047;
	public static final int MSG_QUERY_DJ_WYFP_NULL = 1048;
	
	public static final int MSG_QUERY_DJ_WYFK_SUCCESS = 1049;
	public static final int MSG_QUERY_DJ_WYFK_FAIL = 1050;
	public static final int MSG_QUERY_DJ_WYFK_NULL = 1051;
	
	public static final int MSG_QUERY_DJ_JGFK_SUCCESS = 1052;
	public static final int MSG_QUERY_DJ_JGFK_FAIL = 1053;
	public static final int MSG_QUERY_DJ_JGFK_NULL = 1054;
	
	public static final int MSG_QUERY_DJ_CGDD_SUCCESS = 1055;
	public static final int MSG_QUERY_DJ_CGDD_FAIL = 1056;
	public static final int MSG_QUERY_DJ_CGDD_NULL = 1057;
	
	public static final int MSG_QUERY_DJ_YLJH_SUCCESS = 1058;
	public static final int MSG_QUERY_DJ_YLJH_FAIL = 1059;
	public static final int MSG_QUERY_DJ_YLJH_NULL = 1060;
	
	public static final int MSG_QUERY_FYXM_SUCCESS = 1061;
	public static final int MSG_QUERY_FYXM_FAIL = 1062;
	public static final int MSG_QUERY_FYXM_NULL = 1063;
	
	/**
	 * Delete, save and the edit check report only SUCCESS or FAIL; none of them has a NULL member.
	 */
	public static final int MSG_DJ_DEL_SUCCESS = 1064;
	public static final int MSG_DJ_DEL_FAIL = 1065;
	
	public static final int MSG_DJ_SAVE_SUCCESS = 1066;
	public static final int MSG_DJ_SAVE_FAIL = 1067;
	
	public static final int MSG_ISCAN_EDIT_SUCCESS = 1068;
	public static final int MSG_IS_CAN_EDIT_FAIL = 1069;
	
	public static final int MSG_QUERY_FKD_SUCCESS = 1070;
	public static final int MSG_QUERY_FKD_FAIL = 1071;
	public static final int MSG_QUERY_FKD_NULL = 1072;
	
	public static final int MSG_QUERY_DJ_YFJK_SUCCESS = 1073;
	public static final int MSG_QUERY_DJ_YFJK_FAIL = 1074;
	public static final int MSG_QUERY_DJ_YFJK_NULL = 1075;
	
	public static final int MSG_QUERY_DJ_YFJKHX_SUCCESS = 1076;
	public static final int MSG_QUERY_DJ_YFJKHX_FAIL = 1077;
	public static final int MSG_QUERY_DJ_YFJKHX_NULL = 1078;
	
	public static final int MSG_QUERY_DJ_CKD_SUCCESS = 1079;
	public static final int MSG_QUERY_DJ_CKD_FAIL = 1080;
	public static final int MSG_QUERY_DJ_CKD_NULL = 1081;
	
	public static final int MSG_QUERY_JZJ_SUCCESS = 1082;
	public static final int MSG_QUERY_JZJ_FAIL = 1083;
	public static final int MSG_QUERY_JZJ_NULL = 1084;
	
	/**
	 * Numbering jumps here from 1084 to 1094, and again to 1109 below, so a code cannot be
	 * classified just by checking that it falls between two bounds.
	 */
	public static final int MSG_SUMMIT_SUCCESS = 1094;
	public static final int MSG_SUMMIT_FAIL = 1095;
	
	public static final int MSG_CHECKISPF_SUCCESS = 1109;
	public static final int MSG_CHECKISPF_FAIL = 1110;
	
	public static final int MSG_DJ_DEL_SUB_SUCCESS = 1110;
	public static final int MSG_DJ_DEL_SUB_FAIL = 1111;
	
	/**
	 * The 20xx codes are not in ascending order: the ADDRESS pair 2010 to 2011 comes after the
	 * query pair 2012 to 2013.
	 */
	public static final int MSG_BASE_DATA_SUCCESS = 2007;
	public static final int MSG_BASE_DATA_FAIL = 2008;
	
	
	public static final int MSG_QUERY_DATA_SUCCESS = 2012;
	public static final int MSG_QUERY_DATA_FAIL = 2013;
	
	public static final int MSG_BASE_DATA_ADDRESS_SUCCESS = 2010;
	public static final int MSG_BASE_DATA_ADDRESS_FAIL = 2011;
	
	/**
	 * Each 30xx family encodes failure as the negative of its success code. For example, notice
	 * success is 3013 and notice failure is -3013, so the sign gives the outcome and the absolute
	 * value identifies the family.
	 */
	public static final int MSG_QUERY_NOTICE_DATA_SUCCESS = 3013;
	public static final int MSG_QUERY_NOTICE_DATA_FAIL = -3013;
	
	public static final int MSG_QUERY_TJ_DATA_SUCCESS = 3012;
	public static final int MSG_QUERY_TJ_DATA_FAIL = -3012;
	
	public static final int MSG_QUERY_JG_DATA_SUCCESS = 3016;
	public static final int MSG_QUERY_JG_DATA_FAIL = -3016;
	
	public static final int MSG_QUERY_JL_DATA_SUCCESS = 3014;
	public static final int MSG_QUERY_JL_DATA_FAIL = -3014;
	
	public static final int MSG_QUERY_TJJL_DATA_SUCCESS = 3015;
	public static final int MSG_QUERY_TJJL_DATA_FAIL = -3015;
	
	/**
	 * This family follows the same sign rule, with 3017 for success and -3017 for failure.
	 */
	public static final int MSG_GW_GZ_DATA_SUCCESS = 3017;
	public static final int MSG_GW_GZ_DATA_FAIL = -3017;
	
	
	public static final int MSG_YZM_SUCCESS = 2003;
	public static final int MSG_YZM_FAIL = 2004;
	
	
	public static final int MSG_DJ_SAVE_SUB_SUCCESS = 2001;
	public static final int MSG_DJ_SAVE_SUB_FAIL = 2002;
	
	public static final int MSG_QUERY_DJ_SUB_SUCCESS = 2004;
	public static final int MSG_QUERY_DJ_SUB_FAIL = 2005;
	public static final int MSG_QUERY_DJ_SUB_NULL = 2006;
	
	public static final int MSG_YZM_YZ_SUCCESS = 2005;
	public static final int MSG_YZM_YZ_FAIL = 2006;
	
	
	//验证码，短信接口相关
	public static final int MSMRESULT = 0x05;

	/**
	 * The small hex values from here on are result and error flags, not 10xx operation codes; 0x06
	 * is simply 6.
	 */
	public static final int SUCCESS = 0x06;
	
	//参数问题
	public static final int ERROR =  0x00; 
	/**
	 * Each numeric suffix matches its value, from ERROR001 at 1 up to ERROR004 at 4, with ERROR
	 * above at 0.
	 */
	public static final int ERROR001 = 0x01;
	public static final int ERROR002 = 0x02;
	public static final int ERROR003 = 0x03;
	public static final int ERROR004 = 0x04;
	//登陆错误返回码
	public static final int FALSENOUSER = 0x03;
	/**
	 * The login result codes reuse 1 to 5, the same range as the ERROR00x codes. A receiver must
	 * therefore know that it is handling a login result before it reads one of these.
	 */
	public static final int FALSEUSER =   0x02;
	public static final int FALSECAR =    0x01;
	public static final int FALSEERROR =  0x04;
	public static final int FALROLE=      0x05;
    /**
     * Unlike the rest of the login group, the device code sits in the 1000 range rather than among
     * the small hex values.
     */
    public static final int FALSEDEVICE = 1020;
	
	//条码图片损坏
	public static final int PHOTOERROR =  0x01;
	//底层else错误
	public static final int ERROR_QUERY =  -1;
	//底层else错误
	public static final int ERROR_NOUSER =  -404;
	//底层else错误
	public static final int ERROR_REPET =  -1001;
	
	//主页常用功能分类标识
	public static final String GDetail =  "GOODSDETAIL";
	
	/**
	 * NULL is an int equal to 1, not a null reference, and it is compared with == like every other
	 * code here.
	 */
	public static final int NULL = 1;
	public static final int INFORMATION = 99;
	
	//扫码
	public static final int MESSAGE_YS_IMAGE_SUCCESS = 400001;
	
	//扫码
	public static final int MESSAGE_YS_IMAGE_FAIL = 400002;
	
	//定时时间
	public static final int TIMING = 5000;
	
	//消息重置
	public static final int REFRESH = 0x08;
	
	/**
	 * This shares the value 8 with REFRESH above.
	 */
	public static final int NeedUpdate = 0x08;
	
	/**
	 * BANK is 7, which places it between SUCCESS (6) and REFRESH (8) in the small-flag range.
	 */
	public static final int BANK = 0x07;
	
	/**
	 * This code is negative like the lower-level error codes above, but it sits in its own -90001
	 * range, apart from -1, -404 and -1001.
	 */
	public static final int ERROR_SF_LOGIN_UNBD = -90001;
}
