/*
 * ButterKnife binding for AboutFragment: the constructor finds each view by id in the inflated
 * root, assigns the four bound fields and installs debouncing click listeners that forward to the
 * five handler methods. unbind undoes both. The view references kept here exist only so their
 * listeners can be removed later. Both calls run on the UI thread, once per binding.
 */
package cn.lordafen.counter.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;

public class AboutFragment_ViewBinding implements Unbinder {

    /**
     * Also acts as the bound flag: it is null after unbind.
     */
    private AboutFragment target;

    private View versionCellView;
    private View shareAppCellView;
    private View rateCellView;
    private View privacyCellView;
    private View userAgreementCellView;

    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        View view;
        // The description text goes into the exception raised when the id is missing from the
        // layout; this one view serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.about_version_cell, "field 'versionCell' and method 'didVersionCellClicked'");
        target.versionCell = Utils.castView(view, R.id.about_version_cell, "field 'versionCell'", KKListViewCell.class);
        versionCellView = view;
        // The debouncing listener drops further clicks until its re-enable post runs on the main
        // thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didVersionCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_share_app_cell, "field 'shareAppCell' and method 'didShareCellClicked'");
        target.shareAppCell = Utils.castView(view, R.id.about_share_app_cell, "field 'shareAppCell'", KKListViewCell.class);
        shareAppCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didShareCellClicked();
            }
        });
        // These two views only need a field, so lookup and cast happen in one call.
        target.copyrightPanel = Utils.findRequiredViewAsType(source, R.id.about_copyright_panel, "field 'copyrightPanel'", ViewGroup.class);
        target.appNameTextView = Utils.findRequiredViewAsType(source, R.id.about_appname_textview, "field 'appNameTextView'", TextView.class);
        // The rate, privacy and terms cells have no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.about_rate_cell, "method 'didRateCellClicked'");
        rateCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didRateCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_privacy_cell, "method 'didPrivacyCellClicked'");
        privacyCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didPrivacyCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_terms_cell, "method 'didUserAgreementCellClicked'");
        userAgreementCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didUserAgreementCellClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionCell = null;
        target.shareAppCell = null;
        target.copyrightPanel = null;
        target.appNameTextView = null;

        // Removing the listeners stops these views from calling back into a fragment whose bound
        // fields are now null.
        versionCellView.setOnClickListener(null);
        versionCellView = null;
        shareAppCellView.setOnClickListener(null);
        shareAppCellView = null;
        rateCellView.setOnClickListener(null);
        rateCellView = null;
        privacyCellView.setOnClickListener(null);
        privacyCellView = null;
        userAgreementCellView.setOnClickListener(null);
        userAgreementCellView = null;
    }
}
