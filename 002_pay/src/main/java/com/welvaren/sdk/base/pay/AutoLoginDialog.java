/*
 * Builds and drives a non-cancelable dialog shown during automatic login. The header holds a
 * greeting and a switch-account button, and the body holds a row of five dots above a loading
 * text. The constructor creates the dialog and builds every view, so the setters and advanceDots
 * can be called before show(). Callers animate the dots by calling advanceDots repeatedly: each
 * call lights one more dot, and every sixth call clears all five.
 */
package com.welvaren.sdk.base.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.DialogLayout;
import com.welvaren.sdk.base.ui.UiHelper;

/**
 * 自动登录时显示的不可取消的对话框
 */
public class AutoLoginDialog {

	private Dialog dialog = null;

	//views in the Dialog
	private TextView greetingView;
	private Button switchUserButton;
	private LinearLayout dotsLayout;

	private Drawable dotOnDrawable;
	private Drawable dotOffDrawable;

	/**
	 * Counts advanceDots calls; its value modulo 6 picks the dot to light, and 5 means clear them
	 * all.
	 */
	private int dotIndex = 0; //过渡的点的索引，用于动画效果

	public AutoLoginDialog(Context context) {

		UiHelper.init(context);
		dialog = DialogFactory.create(context);
		// Without this the back key or an outside tap could close the dialog; here only dismiss()
		// removes it.
		dialog.setCancelable(false);
		initViews(context);
	}

	private void initViews(Context context){

		UiHelper.init(context);

		//框框
		DialogLayout dialogLayout = new DialogLayout(context);
		dialogLayout.setHeaderHeight(55);
		dialogLayout.setBodyHeight(120);
		dialogLayout.setFooterHeight(45);

		//灰色标题文字
		greetingView = new TextView(context);
		FrameLayout.LayoutParams greetingParams = new FrameLayout.LayoutParams(-2, -2);
		greetingParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		greetingView.setLayoutParams(greetingParams);
		greetingView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Two sevenths of the header height, integer division, so a header of 110 px gives 31 px
		// text.
		greetingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogLayout.headerHeight*2/7);
		greetingView.setTextColor(0xff666666);
		greetingView.setText("Hi, 123456789");
		dialogLayout.headerLayout.addView(greetingView);
		
		//切换账号
		switchUserButton = new Button(context);
		Drawable switchDrawable = UiHelper.pressedDrawable("btn_switch_user.png", "btn_switch_user_pressed.png");
		FrameLayout.LayoutParams switchParams = UiHelper.frameParams(switchDrawable, 28);
		
		switchParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		switchUserButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(15));
		switchUserButton.setLayoutParams(switchParams);
		switchUserButton.setBackgroundDrawable(switchDrawable);
		switchUserButton.setText("切换账号");
		switchUserButton.setTextColor(0xfff9f9f9);
		switchUserButton.setPadding(0, 0, 0, 0);
		dialogLayout.headerLayout.addView(switchUserButton);
		
		//正在自动登录...
		dotOnDrawable = UiHelper.loadDrawable("point_on.png");
		dotOffDrawable = UiHelper.loadDrawable("point_off.png");
		dotsLayout = new LinearLayout(context);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsLayout.setGravity(Gravity.CENTER);
		// Both sizes come from the intrinsic width, so every dot is a square scaled by
		// dialogLayout.scale.
		int dw = (int)(dialogLayout.scale*dotOnDrawable.getIntrinsicWidth());
		int dh = (int)(dialogLayout.scale*dotOnDrawable.getIntrinsicWidth());
		
		// A third of the dot width goes on each side, so a 30 px dot gets 10 px margins and 20 px
		// gaps between neighbours.
		int margin = dw/3;
		
		// advanceDots addresses children 0 to 4 of dotsLayout, so the count of five here and there
		// must match.
		for (int i=0; i<5; i++){
			View dot = new View(context);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dw,dh);
			dotParams.leftMargin = margin;
			dotParams.rightMargin = margin;
			dot.setLayoutParams(dotParams);
			dot.setBackgroundDrawable(dotOffDrawable);
			dotsLayout.addView(dot);
		}
		dialogLayout.bodyLayout.addView(dotsLayout);

		TextView loadingText = new TextView(context);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(-2, -2);
        loadingParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        loadingText.setPadding(0,dh/2, 0, 0);
        loadingText.setLayoutParams(loadingParams);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogLayout.headerHeight*2/7);
        loadingText.setTextColor(0xff333333);
        loadingText.setText("正在自动登录…");
        dialogLayout.bodyLayout.addView(loadingText);

		dialog.setContentView(dialogLayout.rootView);
	}
	public void dismiss(){

		dialog.dismiss();
	}

	public void setSwitchUserListener(android.view.View.OnClickListener listener){

		if(switchUserButton!=null)
			switchUserButton.setOnClickListener(listener);
	}

	public void setGreeting(CharSequence sayHello){

		if (greetingView!=null)
		greetingView.setText(sayHello);
	}

	public boolean isShowing(){

		return dialog.isShowing();
	}

	/**
	 * Call repeatedly on the UI thread, since it changes views. In each cycle of six calls, calls
	 * 0 to 4 light dots 0 to 4 one at a time and call 5 turns them all off. For example, dotIndex
	 * 8 gives 8 % 6 = 2, which lights dot 2 while dots 0 and 1 stay lit.
	 */
	public void advanceDots(){

		if (dotIndex % 6 == 5){

			for (int i=0; i<5; i++) {
				dotsLayout.getChildAt(i).setBackgroundDrawable(dotOffDrawable);
			}
		}else{

			dotsLayout.getChildAt(dotIndex%6).setBackgroundDrawable(dotOnDrawable);
		}

		dotIndex++;
	}

	public void show() {

		dialog.show();
	}
}
