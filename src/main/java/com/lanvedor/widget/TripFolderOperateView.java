/*
 * Holds a trip folder's option panel: three toggle rows (hide completed, hide cancelled, only
 * booked trips) and four action labels. Every click on those seven views reaches onViewClicked.
 * For a toggle row it flips the row icon's selected state and passes the new state to the
 * listener; for an action label it just calls the matching listener method. The icons' selected
 * flags are the only filter state this view keeps.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvedor.R;

public class TripFolderOperateView extends RelativeLayout {

    @BindView(R.id.iv_hide_complete_trip)
    ImageView ivHideCompleteTrip;
    @BindView(R.id.rl_hide_complete_trip)
    RelativeLayout rlHideCompleteTrip;
    @BindView(R.id.iv_hide_cancel_trip)
    ImageView ivHideCancelTrip;
    @BindView(R.id.rl_hide_cancel_trip)
    RelativeLayout rlHideCancelTrip;
    @BindView(R.id.iv_only_book_trip)
    ImageView ivOnlyBookTrip;
    @BindView(R.id.rl_only_book_trip)
    RelativeLayout rlOnlyBookTrip;
    @BindView(R.id.tv_apply_invoice)
    TextView tvApplyInvoice;
    @BindView(R.id.tv_share_trip)
    TextView tvShareTrip;
    @BindView(R.id.tv_edit_folder_name)
    TextView tvEditFolderName;
    @BindView(R.id.tv_delete_folder)
    TextView tvDeleteFolder;

    /**
     * Receives every click. It must be set before the first click, since onViewClicked calls it
     * without a null check and would throw NullPointerException.
     */
    private FolderOperateListener listener;

    public void setFolderOperateListener(FolderOperateListener listener) {
        this.listener = listener;
    }

    protected TripFolderOperateView() {
        super(null);
    }

    @OnClick({R.id.rl_hide_complete_trip, R.id.rl_hide_cancel_trip, R.id.rl_only_book_trip,
            R.id.tv_apply_invoice, R.id.tv_share_trip, R.id.tv_edit_folder_name, R.id.tv_delete_folder})
    public void onViewClicked(View view) {
        // Dispatch is by the clicked view's id, and only the seven ids in the OnClick list are
        // routed here.
        switch (view.getId()) {
            case R.id.rl_hide_complete_trip:
                // Flips the icon and reports the new value: an unselected icon becomes selected
                // and the listener gets true; a second click makes it false.
                ivHideCompleteTrip.setSelected(ivHideCompleteTrip.isSelected()? false : true);
                listener.setHideCompleteTrip(ivHideCompleteTrip.isSelected());
                break;
            case R.id.rl_hide_cancel_trip:
                ivHideCancelTrip.setSelected(ivHideCancelTrip.isSelected()? false : true);
                listener.setHideCancelTrip(ivHideCancelTrip.isSelected());
                break;
            case R.id.rl_only_book_trip:
                ivOnlyBookTrip.setSelected(ivOnlyBookTrip.isSelected()? false : true);
                listener.setOnlyBookTrip(ivOnlyBookTrip.isSelected());
                break;
            case R.id.tv_apply_invoice:
                // The action labels hold no state here; the listener does all the work for them.
                listener.applyInvoice();
                break;
            case R.id.tv_share_trip:
                listener.shareTrip();
                break;
            case R.id.tv_edit_folder_name:
                listener.editFolderName();
                break;
            case R.id.tv_delete_folder:
                listener.deleteFolder();
                break;
        }
    }

    public interface FolderOperateListener {
        /**
         * 申请报销单
         */
        void applyInvoice();

        /**
         * 分享行程
         */
        void shareTrip();

        /**
         * 编辑行程单名称
         */
        void editFolderName();

        /**
         * 删除行程单
         */
        void deleteFolder();

        /**
         * 隐藏已完成行程
         */
        void setHideCompleteTrip(boolean isHide);

        /**
         * 隐藏已取消行程
         */
        void setHideCancelTrip(boolean isHide);

        /**
         * 只显示购票行程
         */
        void setOnlyBookTrip(boolean isOnlyBook);
    }

}
