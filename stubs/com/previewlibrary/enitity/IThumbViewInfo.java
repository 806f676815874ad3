// Stand-in for previewlibrary (com.previewlibrary): IThumbViewInfo, an image to preview with its URL and on-screen bounds.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
