/*
 * Shows folders as card_view_count_folder rows and, in edit mode, lets the user tick them. Ticked
 * folders are kept in selectedFolders as CountFolderCheckBoxVo values holding the folder id and
 * its work count. Each bind fills the name, count and formatted creation time, builds a fresh
 * value for the row, and restores the tick from the list. It then hooks a listener that adds or
 * removes that value and posts a CountDownEvent with "folderCheckBoxChange" on the default
 * EventBus. Callers read the selection through getSelectedFolders.
 */
package cn.lordafen.counter.adapter;

import org.greenrobot.eventbus.EventBus;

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
import cn.lordafen.counter.vo.CountFolderVo;

import event.CountDownEvent;

import java.util.ArrayList;
import java.util.List;

import util.DateUtils;

public class CountFolderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CountFolderVo> folders;
    /**
     * Starts empty for each adapter; entries are matched with CountFolderCheckBoxVo.equals, since
     * each bind builds a new value.
     */
    private List<CountFolderCheckBoxVo> selectedFolders;
    private Boolean editMode;

    public CountFolderAdapter(Context context, List<CountFolderVo> folders, Boolean editMode) {
        this.context = context;
        this.folders = folders;
        this.selectedFolders = new ArrayList<>();
        this.editMode = editMode;
    }

    /**
     * Hands out the live list, so it reflects ticks made after the call.
     */
    public List<CountFolderCheckBoxVo> getSelectedFolders() {
        return selectedFolders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;
        // The icon is set on every bind; CountChangeFolderAdapter uses the same row layout.
        iViewHolder.ivCountFolderImg.setImageResource(R.drawable.directory_first_use_running_icon);
        final CountFolderVo countFolderVo = folders.get(position);
        // This adapter only ever makes the box visible and never hides it; outside edit mode its
        // visibility is whatever the layout gives.
        if (editMode) {
            iViewHolder.cbCountFolder.setVisibility(View.VISIBLE);
        }
        // The row's value carries the folder id and current work count; contains and remove below
        // compare it with stored values through equals.
        final CountFolderCheckBoxVo checkBoxVo = new CountFolderCheckBoxVo(countFolderVo.getFolderId(), countFolderVo.getCountWorksNum());
        iViewHolder.tvCountFolderName.setText(countFolderVo.getFolderName());
        iViewHolder.tvCountFolderWorkNum.setText(String.valueOf(countFolderVo.getCountWorksNum()));
        iViewHolder.tvCountFolderCreateTime.setText(DateUtils.formatDateTime(countFolderVo.getCreateTime()));
        // The listener is replaced on every bind, so a reused holder reports the folder it is
        // showing now; its tick is set first from the selection, with no listener attached.
        iViewHolder.cbCountFolder.setOnCheckedChangeListener(null);
        iViewHolder.cbCountFolder.setChecked(selectedFolders.contains(checkBoxVo));
        iViewHolder.cbCountFolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A tick appends the value; rebinding cannot reach this line, so the list
                    // gains one entry per user tick.
                    selectedFolders.add(checkBoxVo);
                } else {
                    if (selectedFolders.contains(checkBoxVo)) {
                        selectedFolders.remove(checkBoxVo);
                    }
                }
                // The event is posted for both ticks and unticks.
                CountDownEvent downEvent = new CountDownEvent();
                downEvent.setMessage("folderCheckBoxChange");
                EventBus.getDefault().post(downEvent);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.card_view_count_folder, parent, false));
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_count_folder_img)
        ImageView ivCountFolderImg;
        @BindView(R.id.tv_count_folder_name)
        TextView tvCountFolderName;
        @BindView(R.id.tv_count_folder_work_num)
        TextView tvCountFolderWorkNum;
        @BindView(R.id.tv_count_folder_create_time)
        TextView tvCountFolderCreateTime;
        @BindView(R.id.cb_count_folder)
        CheckBox cbCountFolder;


        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
