/*
 * Lists sign-in folders, each with an optional checkbox, and keeps the checked ones in
 * checkedFolders. onBindViewHolder fills name, task count and start time from each SignInFolderVo
 * and restores the box from checkedFolders. It then installs a listener that adds or removes the
 * row's CountFolderCheckBoxVo and posts a CountDownEvent on the default EventBus. Callers read the
 * selection through getCheckedFolders.
 */
package cn.lordafen.counter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.vo.CountFolderCheckBoxVo;
import cn.lordafen.counter.vo.SignInFolderVo;

import event.CountDownEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.DateUtils;

public class OperateSignInFolderAdapter extends RecyclerView.Adapter {
    /** 文件夹列表 */
    private List<SignInFolderVo> folders;


    /** 选中的复选框 */
    private List<CountFolderCheckBoxVo> checkedFolders = new ArrayList<>();

    /** 是否显示文件夹复选框 */
    private Boolean checkable;

    /** 点击复选框发出事件的key */
    private String checkBoxEventKey = "signInFolderCheckBoxChange";

    private Context context;

    public OperateSignInFolderAdapter(Context context, List<SignInFolderVo> folders, Boolean checkable) {
        this.context = context;
        this.folders = folders;
        this.checkable = checkable;
    }

    /**
     * Returns the live list, not a copy: later checkbox clicks change what the caller holds, and
     * the caller's own edits show up in the next bind.
     */
    public List<CountFolderCheckBoxVo> getCheckedFolders() {
        return checkedFolders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;
        iViewHolder.ivSignInFolderImg.setImageResource(R.drawable.sign_in_folder_manage);

        // With checkable false, the checkbox keeps the visibility set in
        // item_operate_sign_in_folder.
        if (checkable)
            iViewHolder.cbSignInFolder.setVisibility(View.VISIBLE);

        // 文件夹
        SignInFolderVo folder = folders.get(position);

        // 复选框对应的文件夹信息
        CountFolderCheckBoxVo checkBoxVo = new CountFolderCheckBoxVo(folder.getSignInFolderId(), folder.getSignInWorkNum());

        iViewHolder.tvSignInFolderName.setText(folder.getSignInFolderName());
        iViewHolder.tvSignInWorkNum.setText(String.valueOf(folder.getSignInWorkNum()));
        iViewHolder.tvSignInFolderStartTime.setText(DateUtils.formatDate(folder.getSignInFolderStartTime()));

        // The box shows whether this folder is checked. Replaces any listener from an earlier bind.
        // The lambda captures the checkBoxVo created for this bind.
        iViewHolder.cbSignInFolder.setOnCheckedChangeListener(null);
        // Matching goes through CountFolderCheckBoxVo.equals, since each bind builds a fresh
        // instance from the folder id and task count. Clearing the listener first keeps setChecked
        // from running the previous row's listener and changing the selection for the wrong
        // folder.
        iViewHolder.cbSignInFolder.setChecked(checkedFolders.contains(checkBoxVo));
        iViewHolder.cbSignInFolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<CountFolderCheckBoxVo> countFolderCheckBoxVoList = checkedFolders;
                // Checking appends the entry. Unchecking removes the first equal entry and does
                // nothing when none is present.
                if (isChecked)
                    countFolderCheckBoxVoList.add(checkBoxVo);
                else if (countFolderCheckBoxVoList.contains(checkBoxVo))
                    countFolderCheckBoxVoList.remove(checkBoxVo);

                // The event carries only checkBoxEventKey as its message, and it is posted on both
                // check and uncheck. A subscriber tells this change from other CountDownEvents by
                // that text and must read getCheckedFolders for the selection itself.
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(checkBoxEventKey);
                EventBus.getDefault().post(countDownEvent);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's stored context, and attachToRoot is false because
        // RecyclerView attaches it.
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_operate_sign_in_folder,parent,false));
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        /** 文件夹图标 */
        @BindView(R.id.iv_sign_in_folder)
        ImageView ivSignInFolderImg;

        /** 文件夹名称 */
        @BindView(R.id.tv_sign_in_folder_name)
        TextView tvSignInFolderName;

        /** 文件夹下签到任务数量 */
        @BindView(R.id.tv_sign_in_work_num)
        TextView tvSignInWorkNum;

        /** 创建时间 */
        @BindView(R.id.tv_sign_in_folder_start_time)
        TextView tvSignInFolderStartTime;

        /** 文件夹选择框 */
        @BindView(R.id.cb_sign_in_folder)
        CheckBox cbSignInFolder;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
