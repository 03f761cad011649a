/*
 * Reports, as a CarState snapshot, whether the violation module holds any car. The Holder class
 * creates the single instance the first time Holder.INSTANCE is used.
 */
package com.ellaza.violation.helper;

import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;

/**
 * The cars bound for the violation lookup (the program's violation module keeps them).
 */
public class ViolationCarHelper {
	public static class Holder {
		public static final ViolationCarHelper INSTANCE = new ViolationCarHelper();
	}

	public CarState getCarState() {
		// The state is fixed when this call is made; cars added or removed later are not reflected
		// in it.
		return new CarState(!CVTools.getInstance().getAllCar().isEmpty());
	}

	public static class CarState {
		private final boolean hasCar;

		CarState(boolean hasCar) {
			this.hasCar = hasCar;
		}

		public boolean hasCar() {
			return hasCar;
		}
	}
}
