// Stand-in for the map engine's polygon overlay.
package com.ellaza.map;

public class PolygonOverlay extends Overlay {
}
