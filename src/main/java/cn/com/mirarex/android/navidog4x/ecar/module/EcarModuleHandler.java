package cn.com.mirarex.android.navidog4x.ecar.module;

import com.ellaza.android.framework.core.module.ModuleAbs;

/** The e-car life module's functions. */
public class EcarModuleHandler extends ModuleAbs {
}
