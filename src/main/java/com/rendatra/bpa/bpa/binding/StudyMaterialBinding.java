/*
 * Exposes the single RecyclerView of a study material screen, held in a root FrameLayout.
 * mapBindings fills a two-slot array, with the root in slot 0 and the list in slot 1 from the id
 * table. The constructor casts both slots, attaches the binding to its view and calls
 * invalidateAll. mDirtyFlags then stays nonzero until executeBindings clears it.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.rendatra.bpa.bpa.R;

public class StudyMaterialBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;
    public final RecyclerView studyMaterialRecyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.studyMaterialRecyclerView, 1);
    }

    public StudyMaterialBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        // The 2 covers slot 0 for the root plus slot 1 for studyMaterialRecyclerView.
        Object[] bindings = mapBindings(_cmp, _view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.studyMaterialRecyclerView = (RecyclerView) bindings[1];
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
        // Returns false because there are no observed fields, so no change can call for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
