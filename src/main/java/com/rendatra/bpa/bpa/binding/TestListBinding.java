/*
 * Exposes the RecyclerView of a test list screen, placed in a root FrameLayout. mapBindings fills
 * two slots: the root in slot 0 and testRecyclerView in slot 1 from the id table. After the casts,
 * the constructor attaches the binding to its view and calls invalidateAll. That sets mDirtyFlags
 * to 1 until the requested rebind runs executeBindings, which resets it to 0.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.rendatra.bpa.bpa.R;

public class TestListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;
    public final RecyclerView testRecyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.testRecyclerView, 1);
    }

    public TestListBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        // A larger layout would need the count raised to match; a table slot at or past this size
        // would fall outside the array.
        Object[] bindings = mapBindings(_cmp, _view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.testRecyclerView = (RecyclerView) bindings[1];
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
            // Setting the flag before requestRebind means hasPendingBindings already reports true
            // by the time the rebind is scheduled.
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
        return false;
    }
}
