/*
 * Starts view animations built in code, one that plays once and one that loops.
 */
package com.gartenex.app.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimationUtil {
	public static void playCombinedAnimation(View view) {
		// All four animations run at once over the 600 ms set below, since none has a start
		// offset, and their transformations are combined; these ScaleAnimation constructors scale
		// around the view's top-left corner.
		ScaleAnimation scaleUp = new ScaleAnimation(1f, 1.5f, 1f, 1.5f);
		ScaleAnimation scaleDown = new ScaleAnimation(1.5f, 1f, 1.5f, 1f);
		TranslateAnimation moveOut = new TranslateAnimation(0f, -10f, 0f, -10f);
		TranslateAnimation moveBack = new TranslateAnimation(-10f, 0f, -10f, 0f);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleUp);
		animationSet.addAnimation(scaleDown);
		animationSet.addAnimation(moveOut);
		animationSet.addAnimation(moveBack);
		animationSet.setDuration(600);
		view.startAnimation(animationSet);
	}
	
	  public static void startRotateAnimation(ImageView v) {
		  
		 // 720 degrees per 1500 ms cycle is two full turns around the view's center; the linear
		 // interpolator keeps the speed steady, and the rotation restarts forever until the
		 // animation is cleared.
		 Animation ratation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,  
		   Animation.RELATIVE_TO_SELF, 0.5f);  
		 ratation.setInterpolator(new LinearInterpolator());  
		 ratation.setDuration(1500);  
		 ratation.setRepeatCount(Animation.INFINITE);  
		 ratation.setRepeatMode(Animation.RESTART);  
		 v.startAnimation(ratation); 
	 }
}
