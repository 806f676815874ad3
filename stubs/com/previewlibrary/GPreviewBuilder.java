// Stand-in for the image preview library's GPreviewBuilder (com.previewlibrary), not served by any
// registry: only the members NewsDetailActivity calls. start() asks for the preview screen by name.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {
    private final Activity activity;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent.setClassName(activity, "com.previewlibrary.GPreviewActivity");
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        intent.putParcelableArrayListExtra("imagePaths", new ArrayList<Parcelable>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra("position", index);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
