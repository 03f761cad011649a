package cn.com.mirarex.android.navidog4x.integral.module;

import com.ellaza.android.framework.core.module.ModuleAbs;

/** The mileage module's functions. */
public class MileageModule extends ModuleAbs {
}
