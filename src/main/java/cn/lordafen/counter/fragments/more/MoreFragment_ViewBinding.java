/*
 * Binds MoreFragment's settings cells and toolbar color from an inflated root and wires four cells
 * to its click methods. The clickable views are kept in fields so that unbind can remove their
 * listeners after clearing the fragment's fields. unbind can run only once.
 */
package cn.lordafen.counter.fragments.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * These four references exist only so unbind can detach click listeners, including about_cell,
   * which has no fragment field.
   */
  private View aboutCellView;

  private View accountCellView;

  private View purchaseMemberView;

  private View userFeedbackView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    target.kvCountClickMusic = Utils.findRequiredViewAsType(source, R.id.kv_count_click_music, "field 'kvCountClickMusic'", KKListViewCell.class);
    target.kvScreenAllLight = Utils.findRequiredViewAsType(source, R.id.kv_screen_all_light, "field 'kvScreenAllLight'", KKListViewCell.class);
    target.kvCountNumSpeak = Utils.findRequiredViewAsType(source, R.id.kv_count_num_speak, "field 'kvCountNumSpeak'", KKListViewCell.class);
    target.kvCountClickVibrate = Utils.findRequiredViewAsType(source, R.id.kv_count_click_vibrate, "field 'kvCountClickVibrate'", KKListViewCell.class);
    target.kvScreenLock = Utils.findRequiredViewAsType(source, R.id.kv_screen_lock, "field 'kvScreenLock'", KKListViewCell.class);
    // The view is found first and cast second, because the plain View is also needed for the
    // listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.kv_user_feedback, "field 'kvUserFeedback' and method 'toUserFeedback'");
    target.kvUserFeedback = Utils.castView(view, R.id.kv_user_feedback, "field 'kvUserFeedback'", KKListViewCell.class);
    userFeedbackView = view;
    // DebouncingOnClickListener passes clicks on to doClick, which calls the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUserFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_cell, "field 'accountCell' and method 'didAccountCellClicked'");
    target.accountCell = Utils.castView(view, R.id.account_cell, "field 'accountCell'", KKListViewCell.class);
    accountCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didAccountCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_member_cell, "field 'purchaseMemberCell' and method 'didMemberCellClicked'");
    target.purchaseMemberCell = Utils.castView(view, R.id.purchase_member_cell, "field 'purchaseMemberCell'", KKListViewCell.class);
    purchaseMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didMemberCellClicked();
      }
    });
    // This lookup's description names only the method, since no fragment field holds about_cell.
    view = Utils.findRequiredView(source, R.id.about_cell, "method 'didAboutCellClicked'");
    aboutCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didAboutCellClicked();
      }
    });

    // The color is read from the inflated view's context, so it is set even though no view holds
    // it.
    target.toolbarTextColor = ContextCompat.getColor(source.getContext(), R.color.id_gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind call throws, because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kvCountClickMusic = null;
    target.kvScreenAllLight = null;
    target.kvCountNumSpeak = null;
    target.kvCountClickVibrate = null;
    target.kvScreenLock = null;
    target.kvUserFeedback = null;
    target.accountCell = null;
    target.purchaseMemberCell = null;

    // Removing the listeners stops the stored views from calling back into the fragment after
    // unbinding.
    aboutCellView.setOnClickListener(null);
    aboutCellView = null;
    accountCellView.setOnClickListener(null);
    accountCellView = null;
    purchaseMemberView.setOnClickListener(null);
    purchaseMemberView = null;
    userFeedbackView.setOnClickListener(null);
    userFeedbackView = null;
  }
}
