/*
 * Dismisses the dialog whichever button was pressed.
 */
package app.web;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int ignored) {
        dialogInterface.dismiss();
    }
}
