/*
 * Holds typed references to the views of a login screen, found once by id when the binding is
 * built. The static id table gives each view a slot in the array that mapBindings fills. The
 * constructor casts each slot to its field, and slot 0 is the root RelativeLayout. mDirtyFlags
 * links the other methods: invalidateAll sets it and schedules a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether it is nonzero.
 */
package com.rendatra.bpa.bpa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatra.bpa.bpa.R;
import com.facebook.login.widget.LoginButton;

public class LoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button btGo;
    public final CardView cv;
    public final EditText etPassword;
    public final EditText etUsername;
    public final FloatingActionButton fab;
    public final TextView forgotPasswordTextView;
    public final LoginButton loginButton;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 1 before any
     * rebind can run.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final CardView signInButton;

    static {
        // Slot numbers must match the indices read in the constructor; for example R.id.bt_go goes
        // to slot 4, which is then cast to Button for btGo.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv, 1);
        sViewsWithIds.put(R.id.et_username, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.bt_go, 4);
        sViewsWithIds.put(R.id.forgotPasswordTextView, 5);
        sViewsWithIds.put(R.id.fab, 6);
        sViewsWithIds.put(R.id.sign_in_button, 7);
        sViewsWithIds.put(R.id.login_button, 8);
    }

    public LoginBinding(DataBindingComponent _cmp, View _view) {
        super(_cmp, _view, 0);
        // The 9 sizes the array for slot 0, the root, plus slots 1 to 8 from the table; a view
        // whose class differs from its field's type makes the matching cast below throw
        // ClassCastException.
        Object[] bindings = mapBindings(_cmp, _view, 9, sIncludes, sViewsWithIds);
        this.btGo = (Button) bindings[4];
        this.cv = (CardView) bindings[1];
        this.etPassword = (EditText) bindings[3];
        this.etUsername = (EditText) bindings[2];
        this.fab = (FloatingActionButton) bindings[6];
        this.forgotPasswordTextView = (TextView) bindings[5];
        this.loginButton = (LoginButton) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signInButton = (CardView) bindings[7];
        // Stores this binding on the root view so that it can be looked up from that view later.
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
        return false;
    }
}
