/*
 * Car record built by the violation form and read by the violation module. The numbers are kept as
 * text, and the form stores an empty string for any number the car's city does not ask for.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.bean;

/**
 * 车辆信息. The car key is cityAuthorityBean.getAddr() + carNum.
 */
public class CarInfoBean {
	/** 车牌号(不含城市前缀) */
	private String carNum = null;
	private int carType = 0;
	/** 车架号 */
	private String classno = null;
	/** 发动机号 */
	private String engineno = null;
	/** 登记证书号 */
	private String registno = null;
	/** CVTools.CHANGE_TYPE_NEW / EDIT / NOCHANGE */
	private String change = null;
	/**
	 * Must be set before the car key is formed, since the key starts with its getAddr; the
	 * module's query also sends its cityCode.
	 */
	private CityAuthorityBean cityAuthorityBean = null;

	public String getCarNum() {
		return carNum;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	public int getCarType() {
		return carType;
	}
	public void setCarType(int carType) {
		this.carType = carType;
	}
	public String getClassno() {
		return classno;
	}
	public void setClassno(String classno) {
		this.classno = classno;
	}
	public String getEngineno() {
		return engineno;
	}
	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}
	public String getRegistno() {
		return registno;
	}
	public void setRegistno(String registno) {
		this.registno = registno;
	}
	public String getChange() {
		return change;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public CityAuthorityBean getCityAuthorityBean() {
		return cityAuthorityBean;
	}
	public void setCityAuthorityBean(CityAuthorityBean cityAuthorityBean) {
		this.cityAuthorityBean = cityAuthorityBean;
	}
}
