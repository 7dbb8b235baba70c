package com.britebex.app.login.generated.callback;

/**
 * Pull-to-refresh listener shared by the binding classes: each instance carries the source id
 * that the binding's _internalCallbackOnRefresh receives.
 */
public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;

    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId );
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId);
    }
}
