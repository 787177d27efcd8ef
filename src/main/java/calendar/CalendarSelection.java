package calendar;

/**
 * A date picked in CalendarDialog: the same day as a solar and as a lunar "Y-M-D" string, and the
 * calendar it was picked in (0 solar, 1 lunar).
 */
public class CalendarSelection {

	private String solarDate;
	private String lunarDate;
	private int calendarType;

	public String getSolarDate() {
		return solarDate;
	}

	public void setSolarDate(String solarDate) {
		this.solarDate = solarDate;
	}

	public String getLunarDate() {
		return lunarDate;
	}

	public void setLunarDate(String lunarDate) {
		this.lunarDate = lunarDate;
	}

	public int getCalendarType() {
		return calendarType;
	}

	public void setCalendarType(int calendarType) {
		this.calendarType = calendarType;
	}
}
