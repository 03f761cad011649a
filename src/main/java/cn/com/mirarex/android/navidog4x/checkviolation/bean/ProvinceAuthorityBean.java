/*
 * Holds one province: its short and full name strings and an array of CityAuthorityBean. The
 * fields start null, and the array is stored and returned by reference, so changing its elements
 * changes what this bean holds.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.bean;

public class ProvinceAuthorityBean {
	
	private String shortProvince = null;
	private String province = null;
	private CityAuthorityBean[] cityAuthoritys = null;
	public String getShortProvince() {
		return shortProvince;
	}
	public void setShortProvince(String shortProvince) {
		this.shortProvince = shortProvince;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public CityAuthorityBean[] getCityAuthoritys() {
		return cityAuthoritys;
	}
	public void setCityAuthoritys(CityAuthorityBean[] cityAuthoritys) {
		this.cityAuthoritys = cityAuthoritys;
	}
	
}
