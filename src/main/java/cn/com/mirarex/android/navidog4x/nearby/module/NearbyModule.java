package cn.com.mirarex.android.navidog4x.nearby.module;

import com.ellaza.android.framework.core.module.ModuleAbs;

/** The nearby module's functions. */
public class NearbyModule extends ModuleAbs {
}
