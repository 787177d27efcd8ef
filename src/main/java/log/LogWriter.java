/*
 * Appends comma-joined lines to one log file named by static settings from setConfig. Every method
 * is synchronized on the class, so the settings and the writes are serialized. write and
 * writeException wrap a single string for writeEntries, which builds the line, creates the
 * directory and file if needed, and appends or restarts the file by size.
 */
package log;

import text.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class LogWriter {
	public static String logDir = "";
	public static String logFileName = "";
	public static String prefix = "";

	/**
	 * 写入一行日志
	 */
	public static synchronized void write(String content) {
		List<String> entries = new ArrayList<>();
		entries.add(content);
		writeEntries(entries);
	}

	/**
	 * 设置日志目录、文件名和前缀
	 */
	public static synchronized void setConfig(String dir, String name, String pfx) {
		logDir = dir;
		logFileName = name;
		prefix = pfx;
	}

	/**
	 * 写入异常栈
	 */
	public static synchronized void writeException(Throwable t) {
		List<String> entries = new ArrayList<>();
		String stack = "";
		// A null throwable adds an empty entry, so the line holds just the prefix and ", ".
		if (t != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			stack = sw.toString();
		}
		entries.add(stack);
		writeEntries(entries);
	}

	/**
	 * 写入多行日志
	 */
	public static synchronized void writeEntries(List<String> entries) {
		// Nothing is written until setConfig has supplied a file name and a prefix that
		// StringUtils.isEmpty accepts.
		if (StringUtils.isEmpty(logFileName) || StringUtils.isEmpty(prefix)) {
			return;
		}
		StringBuffer content = new StringBuffer();
		content.append(prefix);
		for (String entry : entries) {
			content.append(", " + entry);
		}
		content.append("\n");
		try {
			File targetDir = new File(logDir);
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			File targetFile = new File(logDir, logFileName);
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			long fileLength = targetFile.length();
			FileWriter fileWriter;
			// The cap is 51,200 measured against character count; a 51,000-byte file plus a
			// 300-character line exceeds it, so the file is overwritten and holds only this line.
			if (fileLength + content.length() <= 50 * 1024) {
				fileWriter = new FileWriter(targetFile, true);
			} else {
				fileWriter = new FileWriter(targetFile);
			}
			try {
				fileWriter.write(content.toString());
				fileWriter.flush();
			} finally {
				// Close runs even when the write fails; any exception from directory or file
				// creation or writing is swallowed below.
				fileWriter.close();
			}
		} catch (Exception ignored) {
		}
	}
}
