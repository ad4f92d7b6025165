package com.instabug.library.ui;

final class DelayedActionRunnable implements Runnable {
    private InstabugDialog dialog;

    DelayedActionRunnable(InstabugDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * dialog.listener is read when run() executes, not when this object is built.
     */
    @Override
    public final void run() {
        this.dialog.listener.onDelayedAction();
    }
}
