package app.base;

/** What a fragment was opened with: the fragment itself and the params from its arguments. */
public final class FragmentArgs {
    public Object fragment;
    public Object params;
}
