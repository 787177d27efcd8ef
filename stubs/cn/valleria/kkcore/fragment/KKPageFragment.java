package cn.valleria.kkcore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stands in for the maker's SDK: the plain page that the SDK's account, store, legal and feedback
 * screens show here. A toolbar with the title and a back arrow, and one text that says what the
 * page is. The services behind these pages (sign-in, billing, licences) are not part of this app.
 */
public class KKPageFragment extends Fragment {

    public KKPageFragment() {
    }

    public KKPageFragment(String title, String message) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        setArguments(args);
    }

    /** Pushes page over everything the activity shows; back returns. */
    public static void push(FragmentActivity activity, Fragment page) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment shown : fm.getFragments()) {
            if (!shown.isHidden()) {
                transaction.hide(shown);
            }
        }
        transaction.add(android.R.id.content, page).addToBackStack(null).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        Toolbar toolbar = new Toolbar(inflater.getContext());
        toolbar.setTitle(requireArguments().getString("title"));
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
        root.addView(toolbar);

        TextView text = new TextView(inflater.getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.DKGRAY);
        text.setText(requireArguments().getString("message"));
        root.addView(text);
        return root;
    }
}
