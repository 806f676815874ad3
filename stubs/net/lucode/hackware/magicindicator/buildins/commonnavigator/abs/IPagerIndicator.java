// Stand-in for MagicIndicator: IPagerIndicator, a view drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onSelected(View titleView);
}
