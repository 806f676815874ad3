// Stand-in for the image preview library's preview screen (com.previewlibrary): shows the chosen
// picture full screen; a tap closes it.
package com.previewlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

public class GPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xff000000);
        setContentView(image);
        image.setOnClickListener(v -> finish());
        ArrayList<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra("imagePaths");
        int position = getIntent().getIntExtra("position", 0);
        // One picture only; the library's screen swipes through all of them.
        if (data != null && position < data.size()) {
            Glide.with(this).load(data.get(position).getUrl()).into(image);
        }
    }
}
