package cn.com.mirarex.android.navidog4x.tachograph.module;

import com.ellaza.android.framework.core.module.ModuleAbs;

/** The tachograph module's functions. */
public class TGModule extends ModuleAbs {
}
