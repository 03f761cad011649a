/*
 * Ad module that reacts to a single system event: on SYS_EVENT_STARTED it initialises the
 * MapOldADSwitchSetter singleton, and it ignores every other event.
 */
package cn.com.mirarex.android.navidog4x.ad.module;

import cn.com.mirarex.android.navidog4x.ad.view.MapOldADSwitchSetter;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.module.ModuleAbs;

/** The ad module's functions: when start-up is done, the map-ad switch is checked. */
public class AdInsuranceModuleHandler extends ModuleAbs {
	@Override
	public void sysEvent(int eType) {
		if (eType == ActionControlDispatcher.SYS_EVENT_STARTED) {
			MapOldADSwitchSetter.getInstance().init();
		}
	}
}
