package com.instabug.library.a;

import android.content.DialogInterface;

import com.instabug.library.c_2;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private d dialog;

    DialogCancelListener(d dialog) {
        this.dialog = dialog;
    }

    /**
     * getOwnerActivity() returns null if the dialog was never given an owner activity.
     */
    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        c_2.a(this.dialog.getOwnerActivity());
    }
}
