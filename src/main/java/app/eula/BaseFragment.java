package app.eula;

/** Common type of the objects the EULA screen's createPolicy gives; it holds no state. */
public abstract class BaseFragment {
}
