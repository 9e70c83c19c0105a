/*
 * Checks under Robolectric how DetectableSoftKeyLayout reports a soft keyboard. Each test lays the
 * layout out taller than the window's visible frame, then measures it at exactly the frame height.
 * It then compares what the listener recorded in calls, expecting a gap of 101 px to report shown
 * and 100 px not.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetectableSoftKeyLayoutTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final StringBuilder calls = new StringBuilder();

	/** Returns the visible frame's height. */
	private int measureTallerBy(DetectableSoftKeyLayout layout, int extra) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Laying out first gives the view its current height of frame plus extra, which the tests
		// expect back as originalHeight; a 900 px frame with extra 101 gives 1001.
		layout.layout(0, 0, 100, frame.height() + extra);
		int spec = MeasureSpec.makeMeasureSpec(frame.height(), MeasureSpec.EXACTLY);
		layout.measure(spec, spec);
		return frame.height();
	}

	private DetectableSoftKeyLayout listenedLayout() {
		DetectableSoftKeyLayout layout = new DetectableSoftKeyLayout(activity);
		// Records each callback as "isShow originalHeight height;" so a test checks both the
		// values and that exactly one call was made.
		layout.setListener((isShow, originalHeight, height) -> calls.append(isShow + " " + originalHeight + " " + height + ";"));
		activity.setContentView(layout);
		return layout;
	}

	@Test
	public void moreThan100pxTallerThanTheFrameIsShown() {
		int frame = measureTallerBy(listenedLayout(), 101);
		assertEquals("true " + (frame + 101) + " " + frame + ";", calls.toString());
	}

	@Test
	public void atMost100pxTallerIsNotShown() {
		int frame = measureTallerBy(listenedLayout(), 100);
		assertEquals("false " + (frame + 100) + " " + frame + ";", calls.toString());
	}

	@Test
	public void measuresWithNoListener() {
		// Passes if measuring with no listener set throws nothing.
		measureTallerBy(new DetectableSoftKeyLayout(activity), 101);
	}
}
