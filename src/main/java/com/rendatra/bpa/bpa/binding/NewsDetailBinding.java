/*
 * Gives typed access to a news detail screen: the content image, the date text and the content
 * text inside a root ScrollView. The constructor has mapBindings fill a four-slot array and casts
 * each slot to its field. invalidateAll, executeBindings and hasPendingBindings share mDirtyFlags
 * as the one marker of a pending rebind.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rendatra.bpa.bpa.R;

public class NewsDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final ImageView newsContentImageView;
    public final TextView newsContentTextView;
    public final TextView newsDateTextView;
    private final ScrollView scrollView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.newsContentImageView, 1);
        sViewsWithIds.put(R.id.newsDateTextView, 2);
        sViewsWithIds.put(R.id.newsContentTextView, 3);
    }

    public NewsDetailBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        // Slot 2 is newsDateTextView and slot 3 is newsContentTextView, as the table says;
        // changing a table entry means changing the matching index below as well.
        Object[] bindings = mapBindings(_cmp, _view, 4, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.newsContentImageView = (ImageView) bindings[1];
        this.newsContentTextView = (TextView) bindings[3];
        this.newsDateTextView = (TextView) bindings[2];
        setRootTag(_view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under the same lock as invalidateAll means an invalidation that
        // lands after this block leaves the flag set, and it also requests a new rebind.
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
