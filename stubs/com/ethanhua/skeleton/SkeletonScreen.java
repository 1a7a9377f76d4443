// Stand-in for Skeleton's placeholder handle (com.ethanhua.skeleton.SkeletonScreen): shows or hides
// the loading placeholder.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
