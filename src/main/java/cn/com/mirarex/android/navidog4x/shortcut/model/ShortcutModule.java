package cn.com.mirarex.android.navidog4x.shortcut.model;

import com.ellaza.android.framework.core.module.ModuleAbs;

/** The shortcut module's functions. */
public class ShortcutModule extends ModuleAbs {
}
