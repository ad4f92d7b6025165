package com.instabug.library.ui;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
    private InstabugDialog dialog;

    DialogClickListener(InstabugDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * dialog.listener is looked up on each click, not stored at construction.
     */
    @Override
    public final void onClick(View view) {
        this.dialog.listener.onButtonClick();
    }
}
