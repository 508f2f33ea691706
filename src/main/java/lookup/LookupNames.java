package lookup;

/** Builds a member name that is looked up by reflection: the base name joined with a suffix. */
public final class LookupNames
{
    public final String base;

    public LookupNames(String base)
    {
        this.base = base;
    }

    public String resolve(String suffix)
    {
        return base + suffix;
    }
}
