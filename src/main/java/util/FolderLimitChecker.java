package util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import base.BaseFragment;

/**
 * The free limits: without premium at most 5 counters per folder and 3 folders. At the limit it
 * says so, offers the purchase page, and answers no.
 */
public class FolderLimitChecker {

    private final Activity activity;
    private final BaseFragment fragment;

    public FolderLimitChecker(Activity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * @param type "count_folder" for folders, "count_work" for counters
     * @return whether one more may be created
     */
    public Boolean check(String type, int currentCount, int limit) {
        if (currentCount < limit || fragment.isPremium()) {
            return true;
        }
        String what = "count_folder".equals(type) ? "分组" : "计数";
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("免费版最多可创建" + limit + "个" + what + "，开通会员可创建更多")
                .setPositiveButton("开通会员", (dialog, which) -> fragment.openPurchasePage())
                .setNegativeButton("取消", null)
                .show();
        return false;
    }
}
