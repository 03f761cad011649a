package cn.com.mirarex.android.navidog4x.obdtwo.view;

import com.ellaza.android.framework.core.view.ViewHandleAbs;

/** Shows the OBD module's screens. */
public class OBDViewHandle extends ViewHandleAbs {
}
