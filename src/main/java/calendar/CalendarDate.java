package calendar;

/**
 * Plain holder; month is expected in 1..12, since CalendarDialog.previousMonth maps it to 0..11.
 */
public class CalendarDate {

	private int year;
	private int month;
	private int day;

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}

}
