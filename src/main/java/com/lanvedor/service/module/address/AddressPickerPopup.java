/*
 * Bottom-anchored, full-width popup that hosts one wheel picker view, with cancel and OK buttons
 * reported to an AddressPickerListener. Showing and dismissing are paired: showAtLocation brings
 * parentLayout to front and calls ToastUtils.showAnchored, and dismiss calls the matching
 * hideAnchored, both using anchorView when one was given. A release touch above the pop_layout
 * area closes the popup.
 */
package com.lanvedor.service.module.address;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.address.widget.AddressPickerView;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 邮寄地址选择器
 */
public class AddressPickerPopup extends PopupWindow implements View.OnClickListener{
	private Context context;
	private View contentView;
	private LayoutInflater inflater;
    private TextView cancelButton,okButton,titleView;
    private AddressPickerListener listener;
    private LinearLayout wheelContainer;
    private LinearLayout parentLayout;
    private View anchorView;

	/**
	 * parentLayout and anchorView may be null; without parentLayout the anchored show and hide
	 * calls are skipped entirely.
	 */
	public AddressPickerPopup(Context context,LinearLayout parentLayout,View anchorView) {
        super(context);
        this.context  = context;
        this.parentLayout = parentLayout;
        this.anchorView = anchorView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root, so the popup sets its own width and height in initViews.
        contentView = inflater.inflate(R.layout.address_select_pop, null);
        initViews();
	}
	
	private void initViews(){
		setCancelButton((TextView)contentView.findViewById(R.id.tv_cancel));
        setOkButton((TextView)contentView.findViewById(R.id.tv_ok));
        setTitleView((TextView)contentView.findViewById(R.id.tv_title));
        setWheelContainer((LinearLayout)contentView.findViewById(R.id.ll_wheel_cascade));
        // The setters above must fill the fields before the click listeners are attached at the
        // end of this method.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true); // 设置pop可获得焦点
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// height is the top of pop_layout within the content view. For example, with
				// pop_layout starting at 200 px, a release at y 150 dismisses and one at y 250
				// does not. Returning true consumes every touch.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				return true;
			}
		});
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
	}

	public TextView getTitleView() {
		return titleView;
	}
	
	/**
	 * Removes any earlier wheel, so the container always holds at most one child.
	 */
	public void setWheelView(View wheel){
		wheelContainer.removeAllViews();
		wheelContainer.addView(wheel);
	}
	
	
	
	/**
	 * Shows the given province/city/district wheels in the popup.
	 */
	public void setPickerView(AddressPickerView pickerView){
		setWheelView(pickerView);
	}

	public void setWheelContainer(LinearLayout wheelContainer) {
		this.wheelContainer = wheelContainer;
	}

	public void setCancelButton(TextView cancelButton) {
		this.cancelButton = cancelButton;
	}
	
	public void setListener(AddressPickerListener listener) {
		this.listener = listener;
	}
	
	public void setTitleVisible(boolean visible){
		getTitleView().setVisibility(visible?View.VISIBLE:View.GONE);
	}

	public void setOkButton(TextView okButton) {
		this.okButton = okButton;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void dismiss() {
		// Mirrors the branch in showAtLocation so each show is undone by the matching hide call.
		if(parentLayout!=null){
			if(anchorView!=null){
				ToastUtils.hideAnchored(parentLayout,anchorView);
			}else {
				ToastUtils.hideAnchored(parentLayout);
			}
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The buttons do not dismiss the popup; closing is left to the listener, which is
		// optional.
		switch(v.getId()){
		case R.id.tv_cancel:
			if(listener!=null){
				listener.onCancel();
			}
			break;
		case R.id.tv_ok:
			if(listener!=null){
				listener.onOk();
			}
		}
	}
	
	@Override
	public void showAtLocation(View parentView, int gravity, int x, int y) {
		if(parentLayout!=null){
			// Raises parentLayout above its siblings before the anchored call and the popup
			// appear.
			parentLayout.bringToFront();
            if (anchorView != null) {
                ToastUtils.showAnchored(parentLayout,anchorView);
            }else{
                ToastUtils.showAnchored(parentLayout);
            }
		}
		super.showAtLocation(parentView, gravity, x, y);
	}

	public interface AddressPickerListener{
		public void onCancel();
		public void onOk();
	}
	
}
