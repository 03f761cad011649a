/*
 * Holds one plate's violation result: a datetime string, the plate number and a list of
 * CarViolationsInfo. Every field starts null, and the getters return values as stored, so callers
 * must handle null until a setter has run.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.bean;

import java.util.List;

public class CarViolationsBean{
	/**   
	* 等同于lastUpdateDate
	*/ 
	private String datetime = null;
	/**   
	* 车牌号
	*/ 
	private String carnum = null;
	/**   
	* 违章信息
	*/ 
	private List<CarViolationsInfo> carviolations = null;
	public String getDatetime() {
		return datetime;
	}
	
	public void setCarNum (String carnum){
		this.carnum = carnum;
	}
	public String getCarNum () {
		return carnum;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public List<CarViolationsInfo> getCarviolations() {
		return carviolations;
	}
	public void setCarviolations(List<CarViolationsInfo> carviolations) {
		this.carviolations = carviolations;
	}

}
