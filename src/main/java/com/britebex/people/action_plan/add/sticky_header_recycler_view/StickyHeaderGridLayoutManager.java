package com.britebex.people.action_plan.add.sticky_header_recycler_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid for a {@link StickyHeaderGridAdapter}: each section header takes a full-width
 * row, the section's items fill spanCount columns below it. The header of the section at the top
 * stays pinned there while its items scroll under it, and the next header pushes it out.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    private static final String TAG = StickyHeaderGridLayoutManager.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private final StickyHeaderDecoration mStickyHeaderDecoration = new StickyHeaderDecoration();
    /** How far the pinned header may overlap the next section's header before it moves up (px). */
    private int mHeaderBottomOverlapMargin;

    public StickyHeaderGridLayoutManager(int spanCount) {
        // GridLayoutManager needs no context for a vertical grid.
        super((Context) null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                StickyHeaderGridAdapter adapter = getStickyAdapter();
                return adapter != null && adapter.isHeader(position) ? getSpanCount() : 1;
            }
        });
    }

    /**
     * @param margin pixels the pinned header may overlap the next header before being pushed up
     */
    public void setHeaderBottomOverlapMargin(int margin) {
        mHeaderBottomOverlapMargin = Math.max(0, margin);
        if (mRecyclerView != null) {
            mRecyclerView.invalidate();
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.addItemDecoration(mStickyHeaderDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mStickyHeaderDecoration);
        mStickyHeaderDecoration.reset();
        mRecyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        mStickyHeaderDecoration.reset();
    }

    @Override
    public void onItemsChanged(@NonNull RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        mStickyHeaderDecoration.reset();
    }

    private StickyHeaderGridAdapter getStickyAdapter() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof StickyHeaderGridAdapter) {
            return (StickyHeaderGridAdapter) mRecyclerView.getAdapter();
        }
        return null;
    }

    /**
     * Draws the current section's header over the top of the list. The drawn copy comes from its
     * own view holder, so the header row in the list scrolls on as usual.
     */
    private class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

        private StickyHeaderGridAdapter.HeaderViewHolder mHeaderHolder;
        private int mHeaderSection = -1;

        void reset() {
            mHeaderSection = -1;
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            StickyHeaderGridAdapter adapter = getStickyAdapter();
            if (adapter == null || adapter.getItemCount() == 0 || parent.getChildCount() == 0) {
                return;
            }
            View topChild = parent.getChildAt(0);
            int topPosition = parent.getChildAdapterPosition(topChild);
            if (topPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int section = adapter.getAdapterPositionSection(topPosition);
            // A header that is fully in place needs no copy over it.
            if (adapter.isHeader(topPosition) && topChild.getTop() >= parent.getPaddingTop()) {
                return;
            }
            View header = getHeaderView(adapter, parent, section);
            if (header == null) {
                return;
            }
            float top = parent.getPaddingTop();
            // The next section's header pushes the pinned one up as it arrives.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && adapter.isHeader(position)
                        && adapter.getAdapterPositionSection(position) > section) {
                    float limit = child.getTop() - header.getHeight() + mHeaderBottomOverlapMargin;
                    top = Math.min(top, limit);
                    break;
                }
            }
            int save = canvas.save();
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restoreToCount(save);
        }

        private View getHeaderView(StickyHeaderGridAdapter adapter, RecyclerView parent, int section) {
            try {
                if (mHeaderHolder == null) {
                    mHeaderHolder = (StickyHeaderGridAdapter.HeaderViewHolder)
                            adapter.createViewHolder(parent, StickyHeaderGridAdapter.TYPE_HEADER);
                    mHeaderSection = -1;
                }
                View header = mHeaderHolder.itemView;
                int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                if (section != mHeaderSection || header.getWidth() != width) {
                    adapter.onBindHeaderViewHolder(mHeaderHolder, section);
                    mHeaderSection = section;
                    ViewGroup.LayoutParams params = header.getLayoutParams();
                    int heightSpec = params != null && params.height > 0
                            ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
                    header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                }
                return header;
            } catch (RuntimeException e) {
                Log.d(TAG, "Sticky header not drawn: " + e.getMessage());
                return null;
            }
        }
    }
}
