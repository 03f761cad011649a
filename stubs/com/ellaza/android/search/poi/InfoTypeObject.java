// Stand-in for the POI search SDK's POI type: name and type code.
package com.ellaza.android.search.poi;

public class InfoTypeObject {
	private final String typeName;
	private final String typeCode;

	public InfoTypeObject(String typeName, String typeCode) {
		this.typeName = typeName;
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeCode() {
		return typeCode;
	}
}
