/*
 * Binds one row of a login-history list to a LoginHistoryViewModel and a position. The row shows
 * the full name of the credential at that position and a second line "as " plus its user id, and
 * it sends clicks on the row and on an image to the view model. Each setter marks a dirty bit and
 * asks for a rebind. executeBindings then takes and clears those bits under a lock and refreshes
 * only what they cover. The two click listeners carry source ids 1 and 2, and both land in
 * _internalCallbackOnClick, which reads the current position and view model at click time.
 */
package com.britebex.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.britebex.app.login.BR;
import com.britebex.app.login.R;
import com.britebex.app.login.generated.callback.OnClickListener;
import com.britebex.app.login.models.CredentialData;
import com.britebex.app.login.viewmodels.LoginHistoryViewModel;
import com.britebex.app.login.views.CircularImageView;

public class LayoutLoginHistoryListItemBindingImpl extends LayoutLoginHistoryListItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the profile image id to slot 4, so mapBindings stores it in the view array even though
     * no expression binds it. Slots 0 to 3 are the views tagged in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits are 1 for position, 2 for the view model and 4 for a full rebind. The value
     * starts with every bit set until the constructor's invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final ImageView mboundView3;
    /**
     * Source id 1 goes to the row root and ends in onItemClick. Source id 2 goes to the image at
     * slot 3 and ends in onDeleteClick.
     */
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;

    public LayoutLoginHistoryListItemBindingImpl(DataBindingComponent param1, View param2) {
        // The 5 is the size of the view array: slots 0 to 3 hold the tagged views and slot 4 holds
        // the profile image.
        this(param1, param2, mapBindings(param1, param2, 5,
                sIncludes, sViewsWithIds));
    }

    private LayoutLoginHistoryListItemBindingImpl(DataBindingComponent param1, View param2, Object[] param3) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false. The profile image at slot 4 is handed to the base class.
        super(param1, param2, 0, (CircularImageView) param3[4]);
        mboundView0 = (LinearLayout) param3[0];
        // Clears the binding tags that mapBindings used to find these views, so the views carry no
        // stale tag afterward.
        mboundView0.setTag(null);
        mboundView1 = (TextView) param3[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) param3[2];
        mboundView2.setTag(null);
        mboundView3 = (ImageView) param3[3];
        mboundView3.setTag(null);
        setRootTag(param2);
        mCallback18 = new OnClickListener(this, 1);
        mCallback19 = new OnClickListener(this, 2);
        // Must come last, after the callbacks exist, because the first rebind attaches them and
        // fills in the text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces any pending bits. That is harmless, since
            // bit 4 falls inside both masks that executeBindings tests.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not declare. The object is cast without a
     * check, so a value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((Integer) object);
        } else if (BR.LoginHistoryViewModel == variableId) {
            setLoginHistoryViewModel((LoginHistoryViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPosition(Integer position) {
        mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies first and then schedules executeBindings. Several setter calls before the next
        // frame add up to a single bind pass.
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setLoginHistoryViewModel(LoginHistoryViewModel LoginHistoryViewModel) {
        mLoginHistoryViewModel = LoginHistoryViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.LoginHistoryViewModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the bits inside the lock means a setter that runs during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer position = mPosition;
        LoginHistoryViewModel LoginHistoryViewModel = mLoginHistoryViewModel;

        // Mask 7 matches any change. For example, after only setPosition the flags are 1: 1 & 7 is
        // 1, so the text is refreshed, but 1 & 4 is 0, so the listeners are left alone.
        long dirtyFlagsOneOf1AutoBoxed1 = dirtyFlags & 7L;
        String loginHistoryViewModelGetLoginDetailsAtPositionGetFullName = null;
        String StringBuilderAsStringBuilderToString = null;
        if (dirtyFlagsOneOf1AutoBoxed1 != 0L) {
            // With no view model, or no details at that position, the name stays null and setText
            // receives null for the first line.
            CredentialData loginDetailsAt = LoginHistoryViewModel != null ? LoginHistoryViewModel.getLoginDetailsAt(position) : null;
            String userId = null;
            if (loginDetailsAt != null) {
                loginHistoryViewModelGetLoginDetailsAtPositionGetFullName = loginDetailsAt.getFullName();
                userId = loginDetailsAt.getUserId();
            }
            StringBuilderAsStringBuilderToString = "as " + userId;
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Listeners are attached only on a full rebind because they never change. They look up
            // position and view model when clicked, not when bound.
            mboundView0.setOnClickListener(mCallback18);
            mboundView3.setOnClickListener(mCallback19);
        }
        if (dirtyFlagsOneOf1AutoBoxed1 != 0L) {
            TextViewBindingAdapter.setText(mboundView1, loginHistoryViewModelGetLoginDetailsAtPositionGetFullName);
            TextViewBindingAdapter.setText(mboundView2, StringBuilderAsStringBuilderToString);
        }
    }

    /**
     * Reads mPosition when the click happens, so a reused row reports the position it was bound to
     * most recently. When the view model is null, the click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean LoginHistoryViewModelNull = false;
        switch (sourceId) {
            default:
                break;
            case 2:
                Integer position = mPosition;
                LoginHistoryViewModel LoginHistoryViewModel = mLoginHistoryViewModel;

                LoginHistoryViewModelNull = (LoginHistoryViewModel != null) ? true : LoginHistoryViewModelNull;
                if (LoginHistoryViewModelNull) {
                    LoginHistoryViewModel.onDeleteClick(position);
                }
                break;
            case 1:
                position = mPosition;
                LoginHistoryViewModel = mLoginHistoryViewModel;

                LoginHistoryViewModelNull = (LoginHistoryViewModel != null) ? true : LoginHistoryViewModelNull;
                if (LoginHistoryViewModelNull) {
                    LoginHistoryViewModel.onItemClick(position);
                }
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_profile, 4);
    }
}
