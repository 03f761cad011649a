/*
 * File helpers that create directories or empty files when they are missing, sum sizes recursively
 * and delete trees depth-first. None of them report whether the underlying File call succeeded.
 */
package com.ellaza.enavi.ar.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	public static void mkdirs(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static void mkdir(File dir) {
		if (!dir.exists()) {
			// mkdir creates only the last level, so the parent must already exist.
			dir.mkdir();
		}
	}

	public static void mkFile(File file) {
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Size of a file, or of everything under a directory. */
	public static long getLength(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long length = 0;
		File[] files = file.listFiles();
		// listFiles gives null for a plain file, a missing path or an unreadable directory, so
		// such a path adds 0.
		if (files != null) {
			for (File f : files) {
				length += getLength(f);
			}
		}
		return length;
	}

	public static void delAssignedFile(String dir, String name) {
		delDir(new File(dir, name), true);
	}

	/** Deletes what is under a directory, and the directory itself if withSelf. */
	public static void delDir(File file, boolean withSelf) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children are deleted first because File.delete fails on a non-empty directory.
				delDir(f, true);
			}
		}
		if (withSelf) {
			file.delete();
		}
	}
}
