/*
 * Lists sign-in folders and opens one when its row is tapped. onBindViewHolder fills name, task
 * count and start time from the SignInFolderVo and picks the icon from whether the folder was
 * signed in today. It also sets a click listener that starts a SignInWorkFragment for that folder
 * through the host fragment's navigator. The folder list is held by reference and indexed by
 * adapter position.
 */
package cn.lordafen.counter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.clock.SignInWorkFragment;
import cn.lordafen.counter.vo.SignInFolderVo;

import java.util.List;

import util.DateUtils;

public class SignInFolderAdapter extends RecyclerView.Adapter {
    /** 文件夹列表 */
    private List<SignInFolderVo> folders;

    /** 宿主 */
    private BaseFragment navigator;

    private Context context;

    public SignInFolderAdapter(Context context, List<SignInFolderVo> folders, BaseFragment navigator) {
        this.context = context;
        this.folders = folders;
        this.navigator = navigator;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;

        // 文件夹
        SignInFolderVo folder = folders.get(position);

        iViewHolder.tvSignInFolderName.setText(folder.getSignInFolderName());
        iViewHolder.tvSignInWorkNum.setText(String.valueOf(folder.getSignInWorkNum()));
        iViewHolder.tvSignInFolderStartTime.setText(DateUtils.formatDate(folder.getSignInFolderStartTime()));

        // Both branches set the image, so a reused holder never keeps the icon of the folder it
        // showed before.
        if (folder.getTodaySignIn())
            iViewHolder.ivSignInFolder.setImageResource(R.drawable.sign_in_folder_today);
        else
            iViewHolder.ivSignInFolder.setImageResource(R.drawable.sign_in_folder_not_today);

        // Each bind replaces the previous listener with one that captures this bind's folder, so a
        // tap opens the folder shown at bind time.
        iViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder object itself goes to SignInWorkFragment.newInstance, and the
                // resulting fragment is started through the host BaseFragment's navigator.
                navigator.getNavigator().start(SignInWorkFragment.newInstance(folder));
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter's stored context inflates the row, and attachToRoot is false because
        // RecyclerView attaches it.
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sign_in_folder,parent,false));
    }

    /**
     * Row holder. The icon id must match the one in the binding class.
     */
    class IViewHolder extends RecyclerView.ViewHolder {
        /**
         * 签到文件夹布局
         */
        @BindView(R.id.linear_layout)
        LinearLayout linearLayout;

        /** 签到文件夹图标 */
        @BindView(R.id.iv_sign_in_folder)
        ImageView ivSignInFolder;

        /** 签到文件夹名称 */
        @BindView(R.id.tv_sign_in_folder_name)
        TextView tvSignInFolderName;

        /** 签到文件夹下签到任务数量 */
        @BindView(R.id.tv_sign_in_work_num)
        TextView tvSignInWorkNum;

        /** 创建时间 */
        @BindView(R.id.tv_sign_in_folder_start_time)
        TextView tvSignInFolderStartTime;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
