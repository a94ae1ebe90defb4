/*
 * Callbacks reporting an image load: the Bitmap on success, nothing on failure.
 */
package com.obnenor.inject.Tool;

import android.graphics.Bitmap;

public interface ILoadImageAsnc {
    public void loadImageReslutSuccess(Bitmap result);

    public void loadImageReslutFail();
}
