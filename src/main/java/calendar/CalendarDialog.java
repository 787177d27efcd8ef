/*
 * Shows a date picker dialog that moves between Gregorian and lunar views and reports the chosen
 * day in both forms. The constructor only stores the context, initial date and mode. Views exist
 * only after onCreate has inflated the layout, sized the window and wired the click and indicator
 * listeners. show() calls super.show(), which runs onCreate on first display, and then showDate to
 * load the initial date. Confirm builds a CalendarSelection for selectListener and dismisses the
 * dialog. Cancel dismisses it and then notifies cancelListener; the builder sets both listeners
 * through setListeners.
 */
package calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.lordafen.counter.R;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.indicator.IndicatorView;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import java.util.Calendar;

public class CalendarDialog extends Dialog implements View.OnClickListener, IndicatorView.OnIndicatorChangedListener {
	private TextView cancelView;
	private TextView confirmView; // 确定
	private Button todayButton;// 今天
	private GregorianLunarCalendarView calendarView;
	private IndicatorView indicator;
	private Context context;
	CancelListener cancelListener;
	DateSelectListener selectListener;
	public CalendarDate initialDate; // 初始日期
	/**
	 * showDate treats any value other than 1 as solar, because its else branch takes every other
	 * mode.
	 */
	public int mode = 0; // mode == 0阳历，mode == 1农历

	public CalendarDialog(Context context, CalendarDate initialDate, int mode) {
		super(context, R.style.calendar_dialog);
		this.context = context;
		this.initialDate = initialDate;
		this.mode = mode;
	}

	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel; 480dp at density 1.5
	 * gives 720.5, which becomes 720.
	 */
	private int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	private int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		//noinspection deprecation
		return wm.getDefaultDisplay().getWidth();
	}

	private void adjustWindow() {
		Window window = getWindow();
		View view = window.getDecorView();
		int hPadding = 0;
		int vPadding = 0;
		// Zero decor padding lets the layout fill the width computed below.
		view.setPadding(hPadding, vPadding, hPadding, vPadding);

		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 90% of the screen, capped at 480dp; a 1080px screen at density 3 gives 972
		// (cap 1440), and a 2560px screen at density 2 gives 2304, cut to 960.
		int width = (int) (getScreenWidth(getContext()) * 0.90);
		if (width > dpToPx(getContext(), 480)) {
			width = dpToPx(getContext(), 480);
		}
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	private void switchToSolar() {
		calendarView.toGregorianMode();
	}

	private void switchToLunar() {
		calendarView.toLunarMode();
	}

	@Override
	public void onIndicatorChanged(int previousPosition, int currentPosition) {
		// Positions other than 0 and 1 change nothing.
		if (currentPosition == 0) {
			switchToSolar();
		} else if (currentPosition == 1) {
			switchToLunar();
		}
		return;
	}

	// 上一个月
	int previousMonth(int month) {
		// No wrap-around is applied, so 1 becomes 0 rather than 12 of the prior year; showDate
		// relies on this to get a 0-based month.
		int preMonth = month - 1;
		return preMonth;
	}

	// 显示初始日期
	public void showDate(CalendarDate date, int mode) {
		// The month goes through previousMonth, so 5 becomes 4 and 1 becomes 0: ChineseCalendar takes
		// a 0-based month.
		ChineseCalendar currentCalendar = new ChineseCalendar(date.getYear(), previousMonth(date.getMonth()), date.getDay());
		// The indicator index is set to match the mode so that the tab and the calendar view
		// agree; lunar mode passes false as a second init argument.
		if (mode == 1) {
			calendarView.init(currentCalendar, false);
			indicator.setmIndicatorSelectedIndex(1);
			switchToLunar();
		} else {
			indicator.setmIndicatorSelectedIndex(0);
			calendarView.init(currentCalendar);
			switchToSolar();
		}
	}

	public void setListeners(DateSelectListener selectListener, CancelListener cancelListener) {
		this.selectListener = selectListener;
		this.cancelListener = cancelListener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The today button is wired in onCreate, but this branch does nothing.
		if (id == R.id.today) {
			// 今天按钮不做处理
		} else if (id == R.id.confirm) {
			// Calendar.MONTH is 0-based, so 1 is added: month index 4 is written as 5, with no
			// zero padding; the lunar fields are written as returned.
			Calendar calendarAfterChoose = calendarView.getCalendarData().getCalendar();
			CalendarSelection selection = new CalendarSelection();
			selection.setSolarDate(calendarAfterChoose.get(Calendar.YEAR) + "-" + (calendarAfterChoose.get(Calendar.MONTH) + 1) + "-"
					+ calendarAfterChoose.get(Calendar.DAY_OF_MONTH));
			selection.setLunarDate(calendarAfterChoose.get(ChineseCalendar.CHINESE_YEAR) + "-" + calendarAfterChoose.get(ChineseCalendar.CHINESE_MONTH) + "-"
					+ calendarAfterChoose.get(ChineseCalendar.CHINESE_DATE));
			// The type is the indicator's current index, so 0 means solar and 1 lunar, as with
			// mode.
			selection.setCalendarType(indicator.getCurrIndexAndOffset()[0]);
			selectListener.onDateSelected(selection);
			this.dismiss();
		} else if (id == R.id.cancel) {
			// The dialog is dismissed before the listener is told of the cancel.
			this.dismiss();
			cancelListener.cancel();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_dialog);
		adjustWindow();
		calendarView = (GregorianLunarCalendarView) findViewById(R.id.calendarView);
		indicator = (IndicatorView) findViewById(R.id.indicator);
		indicator.setOnIndicatorChangedListener(this);
		todayButton = (Button) findViewById(R.id.today);
		cancelView = (TextView) findViewById(R.id.cancel);
		confirmView = (TextView) findViewById(R.id.confirm);

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		todayButton.setOnClickListener(this);
	}

	@Override
	public void show() {
		// super.show() must come before showDate, because calendarView and indicator are only
		// looked up in onCreate.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		super.show();
		showDate(initialDate, mode);
	}

	/**
	 * Wraps the constructor and setListeners so a dialog comes out with both listeners already
	 * set.
	 */
	public static class CalendarDialogBuilder {
		private Context context;

		public CalendarDialogBuilder(Context context) {
			this.context = context;
		}

		public CalendarDialog create(DateSelectListener selListener, CancelListener cancelListener, CalendarDate initialDate, int mode) {
			CalendarDialog dialog = new CalendarDialog(context, initialDate, mode);
			dialog.setListeners(selListener, cancelListener);
			return dialog;
		}
	}

	public interface DateSelectListener {
		void onDateSelected(CalendarSelection selection);
	}

	public interface CancelListener {
		void cancel();
	}
}
