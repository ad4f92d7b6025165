package com.instabug.library.a;

final class DelayedActionRunnable implements Runnable {
    private d dialog;

    DelayedActionRunnable(d dialog) {
        this.dialog = dialog;
    }

    /**
     * dialog.e is read when run() executes, not when this object is built.
     */
    @Override
    public final void run() {
        this.dialog.e.b();
    }
}
