package com.ellaza.android.framework.struct;

/** Parameters of an action shown by a module's view handle. */
public class ViewPara extends ActPara {
}
