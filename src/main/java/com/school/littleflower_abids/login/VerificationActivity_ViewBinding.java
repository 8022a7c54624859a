/*
 * Attaches seven views from a VerificationActivity layout to that activity's fields and later
 * detaches them. A constructor looks each view up by id under a root view, and ButterKnife's
 * required lookup fails when a view is absent or of another type. unbind must come after
 * construction and only once, since it nulls the stored activity first.
 */
package com.school.littleflower_abids.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.school.littleflower_abids.R;

public class VerificationActivity_ViewBinding implements Unbinder {
    private VerificationActivity target;

    @UiThread
    public VerificationActivity_ViewBinding(VerificationActivity target) {
        // The window's decor view serves as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
        this.target = target;

        target.verifyNum = Utils.findRequiredViewAsType(source, R.id.verifyNum, "field 'verifyNum'", EditText.class);
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", Button.class);
        target.school_logo = Utils.findRequiredViewAsType(source, R.id.school_logo, "field 'school_logo'", ImageView.class);
        target.enterNum = Utils.findRequiredViewAsType(source, R.id.enterNum, "field 'enterNum'", EditText.class);
        target.mobileNoll1 = Utils.findRequiredViewAsType(source, R.id.mobileNoll1, "field 'mobileNoll1'", LinearLayout.class);
        target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
        target.imageType = Utils.findRequiredViewAsType(source, R.id.imageType, "field 'imageType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationActivity target = this.target;
        // Because target is cleared before the fields, a second unbind call throws here instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verifyNum = null;
        target.btnVerify = null;
        target.school_logo = null;
        target.enterNum = null;
        target.mobileNoll1 = null;
        target.textType = null;
        target.imageType = null;
    }
}
