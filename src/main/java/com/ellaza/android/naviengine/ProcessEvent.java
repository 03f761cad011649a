/*
 * Defines the integer codes that navigation events carry, and a small event object that holds one
 * error code. PROCESSCODE_* values name engine progress messages, ERRORCODE_* values name failure
 * reasons starting at ERRORCODE_NONE = 0, and FLAG_* values are offsets from ENGINE_FLAG. The
 * constructor stores whatever int it is given and getErrorCode returns it unchanged. Nothing
 * checks the value against these constants.
 */
package com.ellaza.android.naviengine;

public class ProcessEvent {
	// EngineMsg
	public static final int PROCESSCODE_REROUTE_FAILED = 1;		///< Re-Route失败
	public static final int PROCESSCODE_ROUTE_FAILED = 2;		///< 算路失败
	public static final int PROCESSCODE_ROUTE_STARTED = 3;		///< 算路开始
	public static final int PROCESSCODE_REROUTE_STARTED = 4;	///< Re-Route开始
	public static final int PROCESSCODE_ROUTE_COMPLETE = 5;	///< 算路完成
	public static final int PROCESSCODE_REROUTE_COMPLETE = 6;	///< Re-Route完成
	public static final int PROCESSCODE_REFRESH_MAP = 7;		///< NativeMap将要调用refresh刷新
	public static final int PROCESSCODE_OUT_OF_BUFFER = 8;		///< 偏离缓冲区
	public static final int PROCESSCODE_ABERRANT = 9;			///< 偏航
	public static final int PROCESSCODE_ROUTECANCELLED = 10;	///< 取消算路
	public static final int PROCESSCODE_REROUTECANCELLED = 11; ///< 取消RE-Router
	public static final int PROCESSCODE_GPS_CONNECT = 12;		///< 已连接卫星
	public static final int PROCESSCODE_GPS_LOSE = 13;			///< 卫星丢失
	public static final int PROCESSCODE_SIM_STARTED = 14;		///< 模拟导航开始
	public static final int PROCESSCODE_SIM_COMPLETE = 15;		///< 模拟导航结束
	public static final int PROCESSCODE_INIT_ROUTE = 16;		///< 初始化路径
	public static final int PROCESSCODE_SOUND_END = 17;			///< 语音结束
	public static final int PROCESSCODE_SOUND_BEGIN = 18;		///< 语音开始
	public static final int PROCESSCODE_NEW_TMCROUTE = 19;		///< 算出新的TMC路线
	public static final int PROCESSCODE_TMC_UPDATED = 1312171418;	///< TMC信息更新到
	public static final int PROCESSCODE_WAYPOINT_ARRIVED = 19;///< 到达目标点
	public static final int PROCESSCODE_DEST_ARRIVED = 0;	///< GetGuideInfo状态:达目的地

	public final static int ERRORCODE_NONE = 0;					///< 没有错误
	
	public final static int ERRORCODE_TOO_NEARLY = 1;          ///< 起点设置到终点太近
	
	public final static int ERRORCODE_ROUTE_CALCULATE_FAILED = 2;  	///< 算路失败
	
	public final static int ERRORCODE_ROUTE_THESAME_POINT = 3;  		///< 路径起终点一致
	
	public final static int ERRORCODE_NET_UNAVAILABLE = 4;				///< 网络有问题
	
	public final static int ERRORCODE_NOT_START_OR_DEST = 5;			///< 未设置起点或终点
	
	public final static int ERRORCODE_ISROUTING = 6;					///< 正在算路
	
	public final static int ERRORCODE_NOT_EXIST_FILE = 7;				///< 文件不存在
	
	public final static int ERRORCODE_NOT_VALID_FILE = 8;				///< 文件不可用
	
	public final static int ERRORCODE_NOT_MATCH_DATA_VENDOR = 9;		///< 地理位置不匹配
	
	public final static int ERRORCODE_NOT_MATCH_DATA_VERSION = 10;		///< 数据版本不匹配
	
	public final static int ERRORCODE_NOT_MATCH_DISTRICT_AUTH = 11;	///< 没有使用权限
	
	public final static int ERRORCODE_SET_ORI_FAILED = 12;				///< 设置起点失败
	
	public final static int ERRORCODE_SET_DEST_FAILED = 13;				///< 设置终点失败
	
	public final static int ERRORCODE_COMPUTE_FAILED = 14;    ///< 未知问题引起算路失败
	
	public final static int ERRORCODE_MISSING_SUBFILES = 15;  ///< 引擎数据文件损坏或者为空目录
	
	public final static int ERRORCODE_NOT_ENOUGH_MEMORY = 16;  ///< 引擎内存不足
	
	///混合引擎Mix的FlagMessage
	public static int ENGINE_FLAG = 1000;
	/**
	 * ENGINE_FLAG and the FLAG_* fields are static but not final, so they are not compile-time
	 * constants and cannot be switch case labels. Each FLAG_* is computed once when the class
	 * initializes, e.g. FLAG_SUCCEED = 1000 + 1 = 1001 and FLAG_UNAVAILABLE_INDEX_FOR_INIT_ROUTE =
	 * 1000 + 7 = 1007. Assigning ENGINE_FLAG later does not shift them.
	 */
	public static int FLAG_SUCCEED = ENGINE_FLAG + 1; // 用于表示操作成功了
	public static int FLAG_FAILED = ENGINE_FLAG + 2; // 用于表示操作失败了
	public static int FLAG_INIT_ROUTE_FROM_FILE_ROUTE_NOT_EXIST = ENGINE_FLAG + 3; // 初始化时传入地址不存在
	public static int FLAG_FILE_PATH_NOT_EXIST = ENGINE_FLAG + 4; // 目录不存在
	public static int FLAG_UNAVAILABLE_INDEX_FOR_SAVE_ROUTE = ENGINE_FLAG + 5; // 保存路线时传入的索引不可用
	public static int FLAG_UNAVAILABLE_INDEX_FOR_GET_ROUTE = ENGINE_FLAG + 6; // 获取路线信息时传入的索引不可用
	public static int FLAG_UNAVAILABLE_INDEX_FOR_INIT_ROUTE = ENGINE_FLAG + 7; // 初始化路线时传入的索引不可用
	
	/**
	 * The single constructor always overwrites this field, so the ERRORCODE_NONE initializer never
	 * shows through.
	 */
	private int mErrorCode = ERRORCODE_NONE;
	
	public ProcessEvent(int errCode) {
		mErrorCode = errCode;
	}
	
	public int getErrorCode() {
		return mErrorCode;
	}
}
