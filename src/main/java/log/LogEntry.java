/*
 * Holds one log record's text fields. toString stamps the current time, not the creation time, as
 * yyyyMMddHHmmssSSS and joins level, tag, module and device with commas. It then adds message,
 * detail and stack, each cut to at most 20 characters.
 */
package log;

import text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogEntry {
	public String stack;
	public String detail;
	public String level;
	public String message;
	public String device;
	public String module;
	public String tag;

	public LogEntry(String level, String tag, String module, String device, String message, String detail, String stack) {
		this.level = level;
		this.tag = tag;
		this.module = module;
		this.device = device;
		this.message = message;
		this.detail = detail;
		this.stack = stack;
	}

	@Override
	public final String toString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		StringBuffer sb = new StringBuffer(sdf.format(Calendar.getInstance().getTime())).append("," + level).append("," + tag).append("," + module)
				.append("," + device);
		// A 25-character message keeps only its first 20 characters; shorter ones pass through
		// unchanged.
		sb.append("," + (!StringUtils.isEmpty(message) && message.length() >= 20 ? message.substring(0, 20) : message));
		sb.append("," + (!StringUtils.isEmpty(detail) && detail.length() >= 20 ? detail.substring(0, 20) : detail));
		sb.append("," + (!StringUtils.isEmpty(stack) && stack.length() >= 20 ? stack.substring(0, 20) : stack));
		return sb.toString();
	}
}
