// Stand-in for the native map engine's data-file metadata (com.ellaza.mapdal); reads a text header line.
package com.ellaza.mapdal;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Metadata at the head of a data file: a first line such as "version=201312;dataVersion=NBD6".
 */
public class NaviDataMetadata {
	private String mVersion;
	private String mDataVersion = "";

	public String getVersion() {
		return mVersion;
	}

	public String getDataVersion() {
		return mDataVersion;
	}

	/** Returns null when the file cannot be read or its first line has no version. */
	public static NaviDataMetadata fromFile(String path) {
		byte[] head = new byte[256];
		int len = 0;
		try (InputStream in = new FileInputStream(path)) {
			for (int n; len < head.length && (n = in.read(head, len, head.length - len)) > 0;) {
				len += n;
			}
		} catch (IOException e) {
			return null;
		}
		String line = new String(head, 0, len, StandardCharsets.UTF_8).split("\n", 2)[0].trim();
		NaviDataMetadata md = new NaviDataMetadata();
		for (String pair : line.split(";")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
			if (key.equals("version")) {
				md.mVersion = value;
			} else if (key.equals("dataVersion")) {
				md.mDataVersion = value;
			}
		}
		return md.mVersion == null ? null : md;
	}
}
