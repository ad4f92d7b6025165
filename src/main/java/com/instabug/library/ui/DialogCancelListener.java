/*
 * Relays a dialog's cancel event to DialogCallbacks.onDialogCancelled, passing whatever owner
 * activity the wrapped InstabugDialog reports when the cancel happens.
 */
package com.instabug.library.ui;

import android.content.DialogInterface;

import com.instabug.library.DialogCallbacks;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private InstabugDialog dialog;

    DialogCancelListener(InstabugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogCallbacks.onDialogCancelled(this.dialog.getOwnerActivity());
    }
}
