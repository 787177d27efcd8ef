/*
 * Shows a tab with two rows that open the clock-in and count-down screens. onCreateView inflates
 * the layout and binds the rows and the toolbar text color through ButterKnife. It then sets the
 * toolbar's title and color and registers this fragment as the click listener for both rows.
 */
package cn.lordafen.counter.fragments.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;

import base.BaseFragment;

public class TabTwoFragment extends BaseFragment implements View.OnClickListener {
      @BindView(R.id.llToClockIn)
    LinearLayout llToClockIn;
    @BindView(R.id.llToCountDown)
    LinearLayout llToCountDown;
    @BindColor(R.color.colorToolbarText)
    int toolbarTextColor;

    /**
     * Looked up with findViewById in onCreateView rather than bound by ButterKnife.
     */
    private Toolbar toolbar;

    /**
     * Must run after ButterKnife.bind, otherwise both row fields are still null.
     */
    private void bindClickListeners() {
        llToClockIn.setOnClickListener ( this );
        llToCountDown.setOnClickListener ( this );
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id and ignores any other id; each click pushes a new
        // fragment instance through the navigator.
        switch (v.getId()){
            case R.id.llToClockIn:
                getNavigator().start(new ClockInFragment());
                break;
            case R.id.llToCountDown:
                getNavigator().start(new CountDownFragment());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_two, container, false);
        ButterKnife.bind(this,view);
        toolbar = view.findViewById(R.id.toolbarTabTwo);
        toolbar.setTitle("管理时间");
        // toolbarTextColor is filled in by ButterKnife.bind above, so this call has to come after
        // the bind.
        toolbar.setTitleTextColor(toolbarTextColor);
        bindClickListeners();
        return view;
    }

}
