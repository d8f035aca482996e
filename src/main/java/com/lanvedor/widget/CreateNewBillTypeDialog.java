/*
 * A dialog body for naming a new bill type. It shows an expense or income title chosen by
 * dialogType, takes a name in an emoji-filtered EditText, and checks that name on confirm against
 * the types supplied by setBillTypeList. On a failed check it shows a notice in tvNotice;
 * otherwise it hides the keyboard and passes the name to onConfirm. Cancel hides the keyboard and
 * calls onCancel, and reset clears the input and the notice so the same instance can be shown
 * again.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.entity.resbody.QueryBillTypeResBody;
import com.lanvedor.util.TripUtils;
import com.qualerel.utils.keyboard.KeyboardUtils;

import java.util.ArrayList;

public class CreateNewBillTypeDialog extends LinearLayout {
    private Context context;
    private String dialogType;
    private LayoutInflater layoutInflater;
    private OnBillTypeDialogListener listener;
    /**
     * Starts empty, so until setBillTypeList is called any non-empty name passes the duplicate
     * check.
     */
    private ArrayList<QueryBillTypeResBody.BillTypeEntity> billTypeList = new ArrayList<>();

    public CreateNewBillTypeDialog(Context context, String dialogType, OnBillTypeDialogListener dialogListener) {
        super(context);
        listener = dialogListener;
        this.dialogType = dialogType;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
    }

    private boolean isBillTypeExists(String typeName) {
        for (QueryBillTypeResBody.BillTypeEntity billType : billTypeList) {
            // The comparison is exact, case-sensitive and untrimmed, so "Food " does not match an
            // existing "Food".
            if (TextUtils.equals(billType.billTypeName, typeName)) {
                return true;
            }
        }
        return false;
    }

    @BindView(R.id.et_bill_type)
    EditText etBillType;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private void initView() {
        layoutInflater.inflate(R.layout.dialog_create_bill_type, this);
        ButterKnife.bind(this);
        // Only the string "1" selects the expense title; any other value, null included, gives the
        // income title.
        tvTitle.setText(TextUtils.equals(dialogType, "1") ? "添加支出类型" : "添加收入类型");
        String mHintText = "限四个字";
        SpannableString mContent = new SpannableString(mHintText);
        int textSize = 14;
        // The span gives the hint its own 14dp size (true means dip units), independent of the
        // field's text size.
        mContent.setSpan(new AbsoluteSizeSpan(textSize, true), 0, mContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spanned = new SpannedString(mContent);
        etBillType.setHint(spanned);
        // Emoji input is filtered, and because the blocked callback is empty, blocked input gives
        // the user no feedback.
        TripUtils.addEmojiFilter(context, etBillType, new TripUtils.InputBlockedListener() {
            @Override
            public void onInputBlocked() {

            }
        });
    }

    public void reset(){
        etBillType.setText("");
        tvNotice.setVisibility(GONE);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(etBillType);
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                // Checks run in order, empty first and then duplicate; each failure shows its
                // notice and leaves the dialog open without calling the listener.
                if (TextUtils.isEmpty(etBillType.getText())) {
                    tvNotice.setText("*类型不能为空");
                    tvNotice.setVisibility(View.VISIBLE);
                    break;
                }
                if (isBillTypeExists(etBillType.getText().toString())) {
                    tvNotice.setText("*已存在相同类型");
                    tvNotice.setVisibility(View.VISIBLE);
                    break;
                }
                KeyboardUtils.hideSoftInput(etBillType);
                tvNotice.setVisibility(View.GONE);
                listener.onConfirm(etBillType.getText().toString());
                break;
        }
    }

    /**
     * Copies the entries into the dialog's own list, replacing earlier ones; passing null makes
     * addAll throw NullPointerException.
     */
    public void setBillTypeList(ArrayList<QueryBillTypeResBody.BillTypeEntity> list) {
        billTypeList.clear();
        billTypeList.addAll(list);
    }

    public interface OnBillTypeDialogListener {
        void onConfirm(String billType);
        void onCancel();
    }
}
