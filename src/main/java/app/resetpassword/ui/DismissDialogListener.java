/*
 * Shared, stateless dialog-button handler that closes whichever dialog invoked it, whatever button
 * index it is given. INSTANCE lets every caller reuse one object.
 */
package app.resetpassword.ui;

import android.content.DialogInterface;

    public final class DismissDialogListener implements DialogInterface.OnClickListener {
        public static final DismissDialogListener INSTANCE = new DismissDialogListener();

        public DismissDialogListener() {
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
