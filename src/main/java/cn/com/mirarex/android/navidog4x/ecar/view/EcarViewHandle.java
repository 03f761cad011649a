package cn.com.mirarex.android.navidog4x.ecar.view;

import com.ellaza.android.framework.core.view.ViewHandleAbs;

/** Shows the e-car life module's screens. */
public class EcarViewHandle extends ViewHandleAbs {
}
