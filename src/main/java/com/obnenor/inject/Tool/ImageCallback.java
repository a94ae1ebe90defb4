/*
 * Callback that receives a loaded Bitmap together with its image path.
 */
package com.obnenor.inject.Tool;

import android.graphics.Bitmap;

public interface ImageCallback {
	void loadImage(Bitmap imageBitmap,String imagePath);
}
