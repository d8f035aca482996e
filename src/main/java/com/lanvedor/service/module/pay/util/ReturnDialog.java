package com.lanvedor.service.module.pay.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.dialog.BaseDialog;

public class ReturnDialog extends BaseDialog{

    private Context context;
    private TextView titleView,contentView;
    private Button leftButton,rightButton;
    private ImageView logoView;

    public ReturnDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.payment_return_dialog);
        bindViews();
    }

    private void bindViews(){
        titleView = (TextView)findViewById(R.id.tv_title);
        contentView = (TextView)findViewById(R.id.tv_content);
        leftButton = (Button)findViewById(R.id.btn_left);
        rightButton = (Button)findViewById(R.id.btn_right);

        // Until setContent is called, both buttons only dismiss the dialog.
        leftButton.setOnClickListener(new ButtonClickListener());
        rightButton.setOnClickListener(new ButtonClickListener());
        logoView = (ImageView)findViewById(R.id.iv_logo);
    }

    public void setContent( String title,String content,
                            String leftString,String rightString,
                            View.OnClickListener backListener,View.OnClickListener retainListener ){

        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        // setContent always hides the logo and shows the title, content and both buttons.
        logoView.setVisibility(View.GONE);

        titleView.setText(title);
        contentView.setText(content);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);

        rightButton.setText(rightString);
        leftButton.setText(leftString);

        //点击完成让弹窗消失
        leftButton.setOnClickListener(new ButtonClickListener(backListener));
        rightButton.setOnClickListener(new ButtonClickListener(retainListener));
    }

    @Override
    public void show() {
        // Showing a dialog on a finishing activity throws BadTokenException, so the call is
        // skipped.
        if (context instanceof Activity && AppUtils.isActivityFinishing((Activity) context)) {
            return;
        }
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            // Centered, with a transparent background, so the layout's own shape shows.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.show();
    }

    private class ButtonClickListener implements View.OnClickListener{

        private View.OnClickListener listener;

        private ButtonClickListener() {

        }

        private ButtonClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {

            if(listener != null){
                listener.onClick(v);
            }

            // The listener may already have closed the dialog, so dismiss only if it is still
            // showing.
            if(isShowing()){
                dismiss();
            }
        }
    }
}
