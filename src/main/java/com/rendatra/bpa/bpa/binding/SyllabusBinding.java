/*
 * Exposes the RecyclerView of a syllabus screen, found under a root FrameLayout. The constructor
 * gets a two-slot array from mapBindings and casts slot 0 to the root and slot 1 to
 * syllabusRecyclerView. invalidateAll marks a rebind as pending through mDirtyFlags and requests
 * it; executeBindings then clears the flag, which hasPendingBindings reads.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.rendatra.bpa.bpa.R;

public class SyllabusBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only inside synchronized blocks, so that invalidateAll and executeBindings
     * do not race on it.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;
    public final RecyclerView syllabusRecyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.syllabusRecyclerView, 1);
    }

    public SyllabusBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        Object[] bindings = mapBindings(_cmp, _view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.syllabusRecyclerView = (RecyclerView) bindings[1];
        setRootTag(_view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because the layout declares none.
        return false;
    }
}
