/*
 * Whole-file UTF-8 text helpers that never throw: a failed read gives an empty string, and a
 * failed write is only printed.
 */
package cn.com.mirarex.android.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

	/**
	 * The file's text as UTF-8; "" when it is missing or unreadable, never null.
	 */
	public static String toString(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// An empty file and a missing or unreadable one look the same to the caller.
			return "";
		}
	}

	/**
	 * Writes the text to the file as UTF-8, replacing its content. Failures are only printed.
	 */
	public static void toFile(String content, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This is null when the FileOutputStream constructor failed, so there is nothing to
			// close; a failure on close is dropped.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
