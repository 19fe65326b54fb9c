/*
 * Binds the views of a quiz screen: a sub-header, the attempt-count and timer texts, a submit
 * TextView and the question RecyclerView, all found under a root LinearLayout. mapBindings fills a
 * six-slot array from the id table, and the constructor casts each slot to a field. It then calls
 * invalidateAll, which marks a rebind as pending through mDirtyFlags until executeBindings clears
 * it.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatra.bpa.bpa.R;

public class QuizBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final RecyclerView questioRecyclerView;
    private final LinearLayout rootLayout;
    public final LinearLayout subHeader;
    public final TextView submitBtn;
    public final TextView timerTextView;
    public final TextView totalAttemptsTextView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subHeader, 1);
        sViewsWithIds.put(R.id.totalAttemptsTextView, 2);
        sViewsWithIds.put(R.id.timerTextView, 3);
        sViewsWithIds.put(R.id.submitBtn, 4);
        sViewsWithIds.put(R.id.questioRecyclerView, 5);
    }

    public QuizBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        // The 6 covers the root in slot 0 plus the five table entries in slots 1 to 5, so adding a
        // view needs a new table entry, a larger count and a new cast.
        Object[] bindings = mapBindings(_cmp, _view, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.questioRecyclerView = (RecyclerView) bindings[5];
        this.subHeader = (LinearLayout) bindings[1];
        this.submitBtn = (TextView) bindings[4];
        this.timerTextView = (TextView) bindings[3];
        this.totalAttemptsTextView = (TextView) bindings[2];
        // This runs after the fields are set and before invalidateAll, so the binding is attached
        // to its view before any rebind is requested.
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
        // After construction this returns true until the scheduled executeBindings has reset the
        // flags to 0.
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
        // Returning false tells the framework that a field change needs no rebind, since this
        // binding watches no observable fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
