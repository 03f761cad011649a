/*
 * Extracts a zip archive on a new thread and reports success to an optional listener. unAsycFile
 * starts the worker thread. unZip walks every entry, creating directories and copying file
 * contents through an 8 KB buffer. It stops with false at the first entry that resolves outside
 * the target directory or at any I/O error.
 */
package cn.com.mirarex.android.navidog4x.datastore.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip解压
 */
public class ZipUtil {
	public interface OnZipListener {
		void onResult(boolean isOk);
	}

	/**
	 * 在后台线程把zip解压到目录,结果通过listener返回(handler不为空时在handler线程)
	 */
	public static void unAsycFile(final File zipFile, final String destDir, final Handler handler,
			final OnZipListener listener) {
		new Thread("unzip") {
			@Override
			public void run() {
				final boolean isOk = unZip(zipFile, new File(destDir));
				// Without a listener, extraction still runs but its result is discarded.
				if (listener == null) {
					return;
				}
				Runnable result = new Runnable() {
					@Override
					public void run() {
						listener.onResult(isOk);
					}
				};
				if (handler != null) {
					handler.post(result);
				} else {
					// Without a handler, the listener runs on the unzip thread, not the caller's
					// thread.
					result.run();
				}
			}
		}.start();
	}

	private static boolean unZip(File zipFile, File destDir) {
		try (ZipFile zip = new ZipFile(zipFile)) {
			// The trailing separator keeps a sibling such as /data/dest2 from passing the prefix
			// test for /data/dest.
			String root = destDir.getCanonicalPath() + File.separator;
			byte[] buf = new byte[8192];
			for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
				ZipEntry entry = en.nextElement();
				File out = new File(destDir, entry.getName());
				if (!out.getCanonicalPath().startsWith(root)) {
					// For example, destDir /a/b with entry ../c/f resolves to /a/c/f and fails
					// this check. Files written before the failing entry stay on disk.
					return false;	/* 不允许解压到目录外 */
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent directories are created here because an archive may list a file before
				// its directory entry, or omit that entry entirely.
				out.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
					// read returns -1 at the end of the entry, which ends the copy.
					for (int n; (n = in.read(buf)) > 0;) {
						os.write(buf, 0, n);
					}
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
