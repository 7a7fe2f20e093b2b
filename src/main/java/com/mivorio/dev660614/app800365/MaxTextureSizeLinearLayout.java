/*
 * LinearLayout that, on its first draw on a hardware canvas, records the maximum bitmap width and
 * height in TextureLimits and then stops drawing itself.
 */
package com.mivorio.dev660614.app800365;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The limits are read only from hardware-accelerated canvases on API 14 and later;
		// otherwise TextureLimits keeps its previous values.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    if (canvas.isHardwareAccelerated()) {
		    	TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
		    	TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
		    }
	    }
		setWillNotDraw(true);
	}

}
