package cn.com.mirarex.android.navidog4x.integral.view;

import com.ellaza.android.framework.core.view.ViewHandleAbs;

/** Shows the mileage module's screens. */
public class MileageViewHandle extends ViewHandleAbs {
}
