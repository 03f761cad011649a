/*
 * Plain enum with no fields or methods; each constant tags the kind of data handed to a settings
 * screen.
 */
package cn.com.mirarex.android.navidog4x.option.view;

/**
 * 设置模块界面的数据类型，见OptionViewHandler中各界面的setViewData
 */
public enum OPTION_VIEW_TYPE {
	option_disclaimer, option_voice_command, option_station_info, option_detail_info, option_advice_feedback,
	option_icon_explain, option_ofen_address, option_destination_history, option_user_favorite, option_help_info,
	option_version_info
}
