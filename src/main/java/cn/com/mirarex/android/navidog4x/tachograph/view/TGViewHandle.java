package cn.com.mirarex.android.navidog4x.tachograph.view;

import com.ellaza.android.framework.core.view.ViewHandleAbs;

/** Shows the tachograph module's screens. */
public class TGViewHandle extends ViewHandleAbs {
}
