/*
 * Prunes a log directory while keeping today's file. Files are sorted by name, and the newest one
 * before today is reported to the collector. If that report succeeds, that file is deleted along
 * with every older file. If it fails, that file is kept and only the older ones go.
 */
package log;

import util.ReportJson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import collector.LogCollector;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogCleaner {
	public File logDir = null;
	public LogCollector collector = null;

	public LogCleaner(String dirPath, LogCollector logCollector) {
		this.logDir = new File(dirPath);
		this.collector = logCollector;
	}

    /**
     * Puts the text under "error" with type "id"; if put throws, an empty string is returned.
     */
    public static String buildErrorJson(String path) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "id");
            obj.put("error", path);
        } catch (Exception e) {
            return "";
        }
        return obj.toString();
    }

	public static void cleanLogs(LogCleaner cleaner) throws JSONException {
		cleaner.deleteOldLogs();
	}

	private synchronized void deleteOldLogs() throws JSONException {
		if (logDir == null) {
			return;
		}
		// A missing, non-directory or empty path returns before anything is reported.
		if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
			return;
		}
		List<String> logList = new ArrayList();
		String[] filenames = logDir.list();
		for (String filename : filenames) {
			logList.add(filename);
		}
		// Sorting by name puts yyyyMMdd.log files in date order, so the last entry is the newest.
		Collections.sort(logList);
		String oldParh = (String) logList.get(logList.size() - 1);
		int forLength = logList.size();
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String nowFileName = sdf.format(date) + ".log";
		// For names [a, b, today], today's file is skipped, b is reported and forLength becomes 2;
		// if only today's file exists, nothing happens.
		if (oldParh.equals(nowFileName)) {
			if (logList.size() < 2) {
				return;
			}
			oldParh = (String) logList.get(logList.size() - 2);
			forLength--;
		}
		String targetFile = logDir.getAbsolutePath();
		String msg1 = ReportJson.create(targetFile, oldParh);
		String msg = buildErrorJson(msg1);
		// A failed report lowers forLength by one, so the reported file at index forLength-1
		// survives the loop below.
		if (!collector.logCollect(msg)) {
			forLength--;
		}

		// Deletes the first forLength names in sorted order; delete results are not checked.
		for (int i = 0; i < forLength; i++) {
			String filePath = (String) logList.get(i);
			File oldLog = new File(logDir, filePath);
			oldLog.delete();
		}
	}

	/**
	 * 新开一个线程做日志清理
	 */
	public final void startCleanup() {
		new Thread(new LogCleanTask(this)).start();
	}
}
