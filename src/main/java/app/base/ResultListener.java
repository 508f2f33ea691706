/*
 * Receives a tagged result together with the parameter that produced it.
 */
package app.base;

import tags.ClientTag;

public interface ResultListener<Param, Result>
{
    void onResult(ClientTag tag, Param param, Result result);
}
