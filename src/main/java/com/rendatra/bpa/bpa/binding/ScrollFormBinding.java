/*
 * Wraps a scroll form layout of a text view, an edit text and a button under a root ScrollView.
 * The id table maps textView4 to slot 1, editText9 to slot 2 and button to slot 3, so the field
 * names differ from the ids. The constructor fills a four-slot array through mapBindings, casts
 * each slot to its field and then requests a first rebind with invalidateAll.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rendatra.bpa.bpa.R;

public class ScrollFormBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button button;
    public final EditText editText;
    private long mDirtyFlags = -1L;
    private final ScrollView scrollView;
    public final TextView textView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView4, 1);
        sViewsWithIds.put(R.id.editText9, 2);
        sViewsWithIds.put(R.id.button, 3);
    }

    public ScrollFormBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        // Each view must be of the class it is cast to below, or construction throws
        // ClassCastException.
        Object[] bindings = mapBindings(_cmp, _view, 4, sIncludes, sViewsWithIds);
        this.button = (Button) bindings[3];
        this.editText = (EditText) bindings[2];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.textView = (TextView) bindings[1];
        setRootTag(_view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only the flags are reset here, so a rebind leaves every view as it was and only makes
        // hasPendingBindings return false.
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
        return false;
    }
}
