package app.eula;

/**
 * Base of the policy that an EulaFragment creates for itself when it is created (see
 * EulaFragment.createPolicy); the changelog is such a policy.
 */
public abstract class BaseFragment {
}
