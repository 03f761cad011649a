package cn.com.mirarex.android.navidog4x.option.module;

import com.ellaza.android.framework.core.module.ModuleAbs;

/**
 * 设置模块的业务层；设置界面只发送界面动作，没有异步或同步任务
 */
public class OptionModuleHandler extends ModuleAbs {
}
