package cn.com.mirarex.android.navidog4x.map.module;

import com.ellaza.android.framework.core.module.ModuleAbs;

/** The map module's functions. */
public class MapFuncHandle extends ModuleAbs {
}
