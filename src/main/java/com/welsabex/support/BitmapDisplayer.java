/*
 * Shows a loaded bitmap by passing it straight to the target's setImageBitmap and ignores the
 * options.
 */
package com.welsabex.support;

import android.graphics.Bitmap;

public final class BitmapDisplayer implements BitmapHandler {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadOptions options) {
		imageAware.setImageBitmap(bitmap);
	}

}
