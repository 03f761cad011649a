/*
 * Formats log lines with a timestamp, process and thread ids, level and tag. Each line goes to an
 * optional listener at once and, when writeToLocal is set, into a shared buffer. init resolves a
 * dated directory under external storage, prunes old data, picks a numbered file and starts a
 * Timer. That Timer's WriteTask drains the buffer into the file every five seconds and moves to
 * the next number once the file passes 2 MB.
 */
package com.ellaza.enavi.ar.log;

import android.os.Environment;
import android.text.TextUtils;

import com.ellaza.enavi.ar.util.DateUtil;
import com.ellaza.enavi.ar.util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Timer;
import java.util.TimerTask;

public class LogManager {
	private static class SingleInstance {
		private static LogManager INSTANCE = new LogManager();
	}

	/**
	 * 记录写入本地文件，默认false
	 */
	public static boolean writeToLocal = false;
	/**
	 * 日志文件保存路径
	 */
	private static String LOG_PATH;
	/**
	 * 当前日志文件保存路径
	 */
	private static String CURRENT_LOG_PATH;
	/**
	 * 单个日志文件长度上限
	 */
	private static final long LOG_FILE_LENGTH = 1024 * 1024 * 2;
	/**
	 * 日志文件总的大小
	 */
	private static final long MAX_LOG_FILE_SIZE = 1024 * 1024 * 500;
	/**
	 * 日志文件名
	 */
	private static String LOG_FILE_NAME;
	/**
	 * 写入本地写入频率
	 */
	private static final long WRITER_PERIOD_TIME = 5 * 1000;
	private static final String TAG = "LogManager";

	private OnLogChanged listener;
	private Timer timer;
	private WriteTask writeTask;
	private String packageName = "com.ellaza.enavi";
	private StringBuffer stringBuffer;

	/**
	 * The static flag is read only once, on the first getInstance call; turning it on later needs
	 * an explicit init call.
	 */
	private LogManager() {
		if (writeToLocal) {
			init();
		}
	}

	public static LogManager getInstance() {
		return SingleInstance.INSTANCE;
	}

	public String getLogPath() {
		return LOG_PATH;
	}

	public String getCurrentLogPath() {
		return CURRENT_LOG_PATH;
	}

	public long getLogFileLength() {
		return LOG_FILE_LENGTH;
	}

	public long getMaxLogFileSize() {
		return MAX_LOG_FILE_SIZE;
	}

	public String getLogFileName() {
		return LOG_FILE_NAME;
	}

	/**
	 * Order matters here: LOG_PATH, CURRENT_LOG_PATH and LOG_FILE_NAME must be set before
	 * startTimer. The WriteTask initializer captures them, and the timer's first run starts with
	 * no delay.
	 */
	public void init() {
		LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (TextUtils.isEmpty(LOG_PATH)) {
			LOG_PATH = File.separator + "mnt" + File.separator + "sdcard";
		}

		if (!LOG_PATH.endsWith(File.separator)) {
			LOG_PATH += File.separator;
		}
		LOG_PATH += "mapbar" + File.separator + "enavi" + File.separator
				+ "sdk_log" + File.separator;
		final File file = new File(LOG_PATH);
		FileUtil.mkdirs(file);
		delOldFile(file);
		CURRENT_LOG_PATH = LOG_PATH + DateUtil.getDay() + File.separator;
		File currentLog = new File(CURRENT_LOG_PATH);
		FileUtil.mkdir(currentLog);
		buildLogFile(currentLog);
		// Created before startTimer because WriteTask reads stringBuffer on its immediate first
		// run.
		stringBuffer = new StringBuffer();
		startTimer();
	}

	/**
	 * No numbered file gives "0". A file under 2 MB is reused. Otherwise the next number is used,
	 * so "3" holding 2.5 MB gives "4".
	 */
	private void buildLogFile(File currentLog) {
		File[] files = currentLog.listFiles();
		File nearest = getNearestLogFile(files, false);
		if (nearest == null) {
			LOG_FILE_NAME = "0";
		} else if (nearest.length() < LOG_FILE_LENGTH) {
			LOG_FILE_NAME = nearest.getName();
		} else {
			LOG_FILE_NAME = Integer.valueOf(nearest.getName()) + 1 + "";
		}
		FileUtil.mkFile(new File(CURRENT_LOG_PATH + LOG_FILE_NAME));
	}

	private void startTimer() {
		timer = new Timer(getClass().getSimpleName());
		writeTask = new WriteTask();
		timer.scheduleAtFixedRate(writeTask, 0, WRITER_PERIOD_TIME);
	}

	/**
	 * 日志信息写入本地文件
	 * 
	 * @param level
	 *            日志等级
	 * @param tag
	 *            日志标签
	 * @param text
	 *            日志记录内容
	 */
	public void writeToLocal(String level, String tag, String text) {
		// Produces lines like "MM-dd HH:mm:ss.SSS pid-tid/com.ellaza.enavi level/tag: text". If
		// neither a listener nor the flag is set, nothing is formatted.
		if (null != listener || writeToLocal) {
			String day = DateUtil.getDateString("MM-dd HH:mm:ss.SSS");
			StringBuilder sb = new StringBuilder();
			sb.append(day).append(" ");
			sb.append(android.os.Process.myPid()).append("-")
					.append(android.os.Process.myTid()).append("/")
					.append(packageName).append(" ");
			sb.append(level).append("/");
			sb.append(tag).append(": ");
			sb.append(text).append("\n");
			if (null != listener) {
				listener.onLogChanged(sb.toString());
			}
			if (writeToLocal) {
				// StringBuffer methods lock on the buffer itself, the same lock WriteTask holds
				// while draining, so an append cannot fall between its toString and setLength(0).
				stringBuffer.append(sb);
			}
		}
	}

	/**
	 * 删除过期日志文件
	 */
	private void delOldFile(File file) {
		// Once the whole log root reaches 500 MB, the directory chosen by getNearestLogFile(files,
		// true) is deleted. If the root is still at the limit, FileUtil.delDir is applied to the
		// root.
		long length = FileUtil.getLength(file);
		if (length >= MAX_LOG_FILE_SIZE) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				return;
			}
			File oldest = getNearestLogFile(files, true);
			if (oldest != null) {
				FileUtil.delAssignedFile(file.getPath(), oldest.getName());
				if (FileUtil.getLength(file) >= MAX_LOG_FILE_SIZE) {
					FileUtil.delDir(file, false);
				}
			}
		}
	}
	
	/**
	 * With isMax false, it returns the last digits-only file name in listFiles order. With isMax
	 * true, it keeps each directory for which DateUtil.compareDate against the current pick,
	 * starting from null, returns below 1.
	 */
	private File getNearestLogFile(File[] files, boolean isMax) {
		if (files == null || files.length == 0) {
			return null;
		}
		File result = null;
		String remoteName = null;
		for (File file : files) {
			// Dated directories are looked at for isMax, numbered log files otherwise.
			if (!file.exists() || file.isFile() == isMax) {
				continue;
			}
			String name = file.getName();
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			if (isMax) {
				if (DateUtil.compareDate(remoteName, name,
						"yyyy-MM-dd") < 1) {
					remoteName = name;
					result = file;
				}
			} else if (TextUtils.isDigitsOnly(name)) {
				if (-1 < Integer.valueOf(name)) {
					result = file;
				}
			}
		}
		return result;
	}
	
	public void setLogChangeListener(OnLogChanged listener) {
		this.listener = listener;
	}

	/**
	 * The writer stays open across runs and is replaced only on rollover. logFile and file are
	 * fixed when the task is built.
	 */
	private class WriteTask extends TimerTask {
		private Writer txtWriter;
		private String logFile;
		private String content;
		private File file;
		{
			logFile = CURRENT_LOG_PATH + LOG_FILE_NAME;
			file = new File(CURRENT_LOG_PATH + LOG_FILE_NAME);
		}

		@Override
		public void run() {
			try {
				if (stringBuffer.length() == 0) {
					// sb的内容为空,不需要再继续执行下去
					Log.i(TAG, "WriteTask run log is empty.");
				} else {
					if (!file.exists()) {
						FileUtil.mkdirs(file.getParentFile());
						file.createNewFile();
					}
					// Size is checked before this run's content is written, so a file can pass 2
					// MB by one batch. For example, "0" at 2,100,000 bytes moves writing to "1".
					if (file.length() > LOG_FILE_LENGTH) {
						LOG_FILE_NAME = Integer.valueOf(file.getName()) + 1
								+ "";
						file = new File(CURRENT_LOG_PATH + LOG_FILE_NAME);
						logFile = CURRENT_LOG_PATH + LOG_FILE_NAME;
						FileUtil.mkFile(file);

						// Closing and clearing the writer makes the next write open a FileWriter
						// in append mode on the new file.
						if (txtWriter != null) {
							txtWriter.close();
							txtWriter = null;
						}
					}
					synchronized (stringBuffer) {
						content = stringBuffer.toString();
						stringBuffer.setLength(0);
					}
					// 写文件
					if (txtWriter == null) {
						txtWriter = new FileWriter(logFile, true);
					}
					txtWriter.write(content);
					txtWriter.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public interface OnLogChanged {
		void onLogChanged(String log);
	}
}
