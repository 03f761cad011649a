/*
 * Plain holder for one violation: time, action, place, fine and points. Every field is a string
 * left null until set, and nothing is parsed or checked here.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.bean;

/**
 * 一条违章记录. Money (yuan) and score (points) are kept as the server's text.
 */
public class CarViolationsInfo {
	private String datetime = null;
	private String action = null;
	private String area = null;
	private String money = null;
	private String score = null;

	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
