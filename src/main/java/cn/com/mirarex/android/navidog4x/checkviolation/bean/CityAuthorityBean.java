/*
 * Per-city rule set read from the authority list. For each of 车架号, 发动机号 and 登记证书号 it holds a flag
 * saying whether the form shows and requires that number, and a count of trailing characters asked
 * for.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.bean;

/**
 * 城市授权: which numbers the city's query needs and how many of their last characters.
 */
public class CityAuthorityBean {
	/** 车牌前缀, e.g. "京A" */
	private String addr = null;
	private String cityCode = null;
	private String cityName = null;
	private boolean class_ = false;
	/**
	 * 0 asks for the whole number. Example: 6 gives the hint "车架号后6位", and the form refuses fewer
	 * than 6 characters, though it accepts more.
	 */
	private int classno = 0;
	private boolean engine = false;
	/**
	 * Same rule as classno, for the engine number; registno works the same way for the
	 * registration number.
	 */
	private int engineno = 0;
	private boolean regist = false;
	private int registno = 0;
	private int status = 0;

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public boolean isClass_() {
		return class_;
	}
	public void setClass_(boolean class_) {
		this.class_ = class_;
	}
	public int getClassno() {
		return classno;
	}
	public void setClassno(int classno) {
		this.classno = classno;
	}
	public boolean isEngine() {
		return engine;
	}
	public void setEngine(boolean engine) {
		this.engine = engine;
	}
	public int getEngineno() {
		return engineno;
	}
	public void setEngineno(int engineno) {
		this.engineno = engineno;
	}
	public boolean isRegist() {
		return regist;
	}
	public void setRegist(boolean regist) {
		this.regist = regist;
	}
	public int getRegistno() {
		return registno;
	}
	public void setRegistno(int registno) {
		this.registno = registno;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
