/*
 * Inflates a layout holding one image and starts the slide-out animation on it from the
 * constructor. When the animation ends, the image is hidden and the end listener is told;
 * UpdateManager uses that call to remove the view from its window.
 */
package com.lanvedor.service.module.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvedor.R;

public class FlightAnimationView extends FrameLayout
{
	private View view;
	private ImageView flightImage;
	private Animation animation;
	private AnimationEndListener animationEndListener; 
	
	public FlightAnimationView(Context context)
	{
		super(context);
		view = LayoutInflater.from(context).inflate(R.layout.update_animation_layout, this);
		flightImage = (ImageView)view.findViewById(R.id.iv_flight);
		animation = AnimationUtils.loadAnimation(context, R.anim.update_dialog_out_to_left);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				flightImage.setVisibility(View.INVISIBLE);
				// setOnListener must be called before the animation ends, since the listener is
				// called without a null check.
				animationEndListener.onFinished();
			}
		});
		flightImage.startAnimation(animation);
	}
	
	public void setOnListener(AnimationEndListener listener)
	{
		this.animationEndListener = listener;
	}
	
	public interface AnimationEndListener
	{
		public void onFinished();
	}; 
}
