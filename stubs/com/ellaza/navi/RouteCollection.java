// Stand-in for the navi engine's set of computed routes.
package com.ellaza.navi;

public class RouteCollection {
	public int num;
	public RouteBase[] routes;

	public RouteCollection(RouteBase... routes) {
		this.routes = routes;
		num = routes.length;
	}
}
