/*
 * Holds one ad material's download URL and the local file name derived from it.
 */
package com.ellaza.android.weiqian;

/**
 * 一个广告物料：下载地址及保存的文件名。
 */
public class AdMaterial {
	private final String url;

	public AdMaterial(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** 保存时的文件名，取下载地址的最后一段。 */
	public String getFileName() {
		// Query and fragment are cut off before the last slash is found: a/b.png?x=1 gives b.png,
		// and a URL ending in / gives an empty name.
		String path = url.split("[?#]")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
