// Stand-in for Skeleton (com.ethanhua.skeleton): SkeletonScreen, placeholder rows shown until hide().
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
