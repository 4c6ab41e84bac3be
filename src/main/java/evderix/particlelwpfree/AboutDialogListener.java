/*
 * Dialog button listener that keeps the given Settings screen; its click handler does nothing
 * beyond the dialog's own handling.
 */
package evderix.particlelwpfree;

import android.content.DialogInterface;

final class AboutDialogListener
  implements DialogInterface.OnClickListener
{
  final Settings settings;

  AboutDialogListener(Settings settings)
  {
    this.settings = settings;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
