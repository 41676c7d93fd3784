// Stand-in for the load-more fork of ultra-ptr, which no registry serves: a header's view of the
// pull (PtrFrameLayout.addPtrUIHandler).
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

    /** The content moved under the finger; overThreshold: letting go now would start. */
    void onUIPositionChange(PtrFrameLayout frame, boolean overThreshold);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
