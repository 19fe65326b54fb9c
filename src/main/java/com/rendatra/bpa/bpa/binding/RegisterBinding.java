/*
 * Binds the views of a registration form: username, email, mobile, password and repeat-password
 * inputs, a go button, a floating action button and a card, under a root ConstraintLayout. The id
 * table assigns slots 1 to 8, and mapBindings fills a nine-slot array whose slot 0 is the root.
 * The constructor casts each slot to its field and then calls invalidateAll. That call sets
 * mDirtyFlags and requests a rebind, and executeBindings later resets the flags.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rendatra.bpa.bpa.R;

public class RegisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button btGo;
    public final CardView cvAdd;
    public final EditText etEmail;
    public final EditText etMob;
    public final EditText etPassword;
    public final EditText etRepeatPassword;
    public final EditText etUsername;
    public final FloatingActionButton fab;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_add, 1);
        sViewsWithIds.put(R.id.et_username, 2);
        sViewsWithIds.put(R.id.et_email, 3);
        sViewsWithIds.put(R.id.et_mob, 4);
        sViewsWithIds.put(R.id.et_password, 5);
        sViewsWithIds.put(R.id.et_repeatpassword, 6);
        sViewsWithIds.put(R.id.bt_go, 7);
        sViewsWithIds.put(R.id.fab, 8);
    }

    public RegisterBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        // For example R.id.et_repeatpassword is slot 6, which becomes etRepeatPassword; the index
        // read below must stay equal to the table entry for each field.
        Object[] bindings = mapBindings(_cmp, _view, 9, sIncludes, sViewsWithIds);
        this.btGo = (Button) bindings[7];
        this.cvAdd = (CardView) bindings[1];
        this.etEmail = (EditText) bindings[3];
        this.etMob = (EditText) bindings[4];
        this.etPassword = (EditText) bindings[5];
        this.etRepeatPassword = (EditText) bindings[6];
        this.etUsername = (EditText) bindings[2];
        this.fab = (FloatingActionButton) bindings[8];
        // The root comes from slot 0, not from the id table, which is why the table starts at 1.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Any value other than 0 marks a pending rebind; 1 is the only value this method
            // writes.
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
        // Returning false for every id means the layout declares no variables to accept.
        return false;
    }
}
