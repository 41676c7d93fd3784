// Stand-in for the load-more fork of ultra-ptr (pull down to refresh, pull up to load more),
// which no registry serves: what a PtrFrameLayout asks and tells its user.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** May a pull down start a refresh now? */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** May a pull up start loading more now? */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
