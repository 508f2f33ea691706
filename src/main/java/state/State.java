package state;

import app.crypto.ErrorMessages;

/** Shared app state held by the components: the cipher that decodes stored messages. */
public class State {
    public ErrorMessages errorMessages;
}
