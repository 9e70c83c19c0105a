/*
 * A LinearLayout that, on each measure pass, subtracts the window's visible display height from
 * the layout's own current height and tells a listener whether that gap exceeds 100 pixels, which
 * it treats as the soft keyboard being shown. The context it was built with must be an Activity,
 * and a listener is only notified after setListener has been called.
 */
package com.dralanix.uniwebview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * レンダリング後にのみキーボードが表示が取られたタイミングを検知できるようにするLayout
 * コンストラクタからレイアウトXMLに設定されたプロパティが取得される
 *
 */
public class DetectableSoftKeyLayout extends LinearLayout{

	private OnSoftKeyShownListener listener;

	public DetectableSoftKeyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DetectableSoftKeyLayout(Activity activity) {
		super(activity);
	}
	
	/**
	 * キーボードの出し入れを検知した際のリスナをセットする
	 */
	public void setListener(OnSoftKeyShownListener listener) {
		this.listener = listener;
	}

	/**
	 * ソフトキーの出し入れを検知している部分
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("DEBUG", "ONMEASURE");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// The cast throws ClassCastException if the layout was created with any context other than
		// an Activity.
		Activity activity = (Activity) getContext();
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top; // ステータスバーの高さ
		int bottomPos = rect.bottom; // フレームバッファの表示領域の一番下
		int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight(); //アプリ画面の高さ
		// getHeight() is the height from the previous layout pass, so it is 0 before the first
		// layout, which makes diff negative and reports false.
		int actualHeight = getHeight(); // もともと表示されていたビューの高さ
		int diff = actualHeight - rect.height();// キーボードで隠れた高さ
		// For example, a height of 1800 and a visible frame of 1100 give a diff of 700, above 100,
		// so true is reported.
		if (listener != null) listener.onSoftKeyShown(diff > 100, actualHeight, rect.height());
		Log.d("keyboard", "viewHeight = " + viewHeight + ":statusBarHeight = " + statusBarHeight + ":screenHeight = " + screenHeight+ ":actuaryHeight = " + actualHeight + ":bottomPos = " + bottomPos+":Status Height"+rect.height());
	}

	/**
	 * activityにリスナで知らせる
	 *
	 */
	public interface OnSoftKeyShownListener {
		void onSoftKeyShown(boolean isShow, int originalHeight, int height);
	}

}
