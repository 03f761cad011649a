package cn.com.mirarex.android.navidog4x.shortcut.view;

import com.ellaza.android.framework.core.view.ViewHandleAbs;

/** Shows the shortcut module's screens. */
public class ShortcutViewHandle extends ViewHandleAbs {
}
