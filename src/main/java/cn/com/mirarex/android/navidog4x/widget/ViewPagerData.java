/*
 * Holds the data shown on one page of ViewPagerWidget: route start and end, current position, a
 * direction image resource id, a distance in metres, and map POI index and price strings. All
 * members are plain getters and setters with no checks. The four-argument constructor fills the
 * route, position and direction fields and leaves the distance and POI fields unset.
 */
package cn.com.mirarex.android.navidog4x.widget;

/**
 * @Description  自定义控件ViewPagerWidget填充数据类
 */ 
public class ViewPagerData {

	private String routeStart;//路线起点，无限制
	
	private String routeEnd;//路线终点，无限制
	
	private String curPosition;//当前坐标
		
    /**
     * Zero means no direction image has been set.
     */
    private int directionImageId = 0;//不设置为0		
    
    /**
     * Stays 0 when it is never set, so an unset distance reads the same as a real zero.
     */
    private int curDistance;//距离（米),没有距离时不要设置该值
    
    private String mapPoiIndex;
    
    private String mapPoiPrice; 
	
	public String getMapPoiIndex() {
		return mapPoiIndex;
	}

	public void setMapPoiIndex(String mapPoiIndex) {
		this.mapPoiIndex = mapPoiIndex;
	}

	public String getMapPoiPrice() {
		return mapPoiPrice;
	}

	public void setMapPoiPrice(String mapPoiPrice) {
		this.mapPoiPrice = mapPoiPrice;
	}

	public ViewPagerData(){
		
	}
	
	public ViewPagerData(String routeStart,String routeEnd,String curPosition,int directionImageId){
		this.routeStart = routeStart;
		this.routeEnd = routeEnd;
		this.curPosition = curPosition;
		this.directionImageId = directionImageId;
	}

	public String getRouteStart() {
		return routeStart;
	}

	public void setRouteStart(String routeStart) {
		this.routeStart = routeStart;
	}

	public String getRouteEnd() {
		return routeEnd;
	}

	public void setRouteEnd(String routeEnd) {
		this.routeEnd = routeEnd;
	}

	public int getCurDistance() {
		return curDistance;
	}

	public void setCurDistance(int curDistance) {
		this.curDistance = curDistance;
	}

	public String getCurPosition() {
		return curPosition;
	}

	public void setCurPosition(String curPosition) {
		this.curPosition = curPosition;
	}

	public int getDirectionImageId() {
		return directionImageId;
	}

	public void setDirectionImageId(int directionImageId) {
		this.directionImageId = directionImageId;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
