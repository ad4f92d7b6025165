package com.instabug.library.a;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
    private d dialog;

    DialogClickListener(d dialog) {
        this.dialog = dialog;
    }

    /**
     * dialog.e is looked up on each click, not stored at construction.
     */
    @Override
    public final void onClick(View paramView) {
        this.dialog.e.a();
    }
}
