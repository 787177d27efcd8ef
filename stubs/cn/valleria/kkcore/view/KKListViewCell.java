package cn.valleria.kkcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.FontAwesome;

import cn.lordafen.counter.R;

/**
 * Stands in for the maker's SDK list cell: one row with an icon, a title with a subtitle under it,
 * a warning, a detail text on the right and a switch. Layouts set them with the attributes of
 * {@code R.styleable.KKListViewCell} (kkTitle, kkSubtitle, kkDetail, kkIcon, kkShowSwitch); the
 * icon shows once one is set, the subtitle while it has text, the switch when kkShowSwitch is true
 * (a tap on such a row turns the switch).
 */
public class KKListViewCell extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final TextView subtitleTextView;
    private final TextView warningTextView;
    private final TextView detailTextView;
    private final SwitchCompat switchButton;

    public KKListViewCell(Context context) {
        this(context, null);
    }

    public KKListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(52));
        setPadding(dp(16), dp(8), dp(16), dp(8));
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            setBackgroundResource(value.resourceId);
        }

        imageView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.setMarginEnd(dp(12));
        imageView.setVisibility(GONE);
        addView(imageView, iconParams);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        textView = text(context, 16, Color.rgb(33, 33, 33));
        subtitleTextView = text(context, 12, Color.GRAY);
        titles.addView(textView);
        titles.addView(subtitleTextView);
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        warningTextView = text(context, 12, Color.rgb(229, 57, 53));
        addView(warningTextView);
        detailTextView = text(context, 14, Color.GRAY);
        detailTextView.setPadding(dp(8), 0, 0, 0);
        addView(detailTextView);
        switchButton = new SwitchCompat(context);
        switchButton.setVisibility(GONE);
        addView(switchButton);

        subtitleTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                subtitleTextView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
        subtitleTextView.setVisibility(GONE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KKListViewCell);
        textView.setText(a.getString(R.styleable.KKListViewCell_kkTitle));
        subtitleTextView.setText(a.getString(R.styleable.KKListViewCell_kkSubtitle));
        detailTextView.setText(a.getString(R.styleable.KKListViewCell_kkDetail));
        int icon = a.getResourceId(R.styleable.KKListViewCell_kkIcon, 0);
        if (icon != 0) {
            imageView.setImageResource(icon);
            imageView.setVisibility(VISIBLE);
        }
        if (a.getBoolean(R.styleable.KKListViewCell_kkShowSwitch, false)) {
            switchButton.setVisibility(VISIBLE);
            setClickable(true);
        }
        a.recycle();
    }

    /** A tap on a row with a switch and no click handler of its own turns the switch. */
    @Override
    public boolean performClick() {
        if (switchButton.getVisibility() == VISIBLE && !hasOnClickListeners()) {
            switchButton.toggle();
            return true;
        }
        return super.performClick();
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public TextView getWarningTextView() {
        return warningTextView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public SwitchCompat getSwitchButton() {
        return switchButton;
    }

    /** Shows a FontAwesome icon in the given colour; size in dp. */
    public void setIcon(FontAwesome.Icon icon, int color, int size) {
        imageView.setImageDrawable(new IconicsDrawable(getContext(), icon).color(color).sizeDp(size));
        imageView.setVisibility(VISIBLE);
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
