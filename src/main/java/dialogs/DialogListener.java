package dialogs;

import tags.ClientTag;

/** Receives the result of a dialog shown under a tag. */
public interface DialogListener
{
    void onDialogResult(ClientTag key, Object result, Object extra);
}
