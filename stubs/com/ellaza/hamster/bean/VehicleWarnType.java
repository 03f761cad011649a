// Stand-in for the ADAS SDK's vehicle warning level.
package com.ellaza.hamster.bean;

public enum VehicleWarnType {
	BLUE, YELLOW, RED
}
