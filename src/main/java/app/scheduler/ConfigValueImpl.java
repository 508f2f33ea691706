/*
 * An immutable value holding a delta, a maximum allowed delay and a set of flags. Equality and
 * hashing use all three, read through the ConfigValue getters, so any ConfigValue implementation
 * can compare equal.
 */
package app.scheduler;

import java.util.Set;

public final class ConfigValueImpl extends SchedulerConfig.ConfigValue {
    public final long delta;
    public final Set<SchedulerConfig.Flag> flags;
    public final long maxAllowedDelay;

    /**
     * Arguments come in the order delta, maxAllowedDelay, flags, which differs from the field
     * order.
     */
    public ConfigValueImpl(long delta2, long maxAllowedDelay2, Set flags2) {
        this.delta = delta2;
        this.maxAllowedDelay = maxAllowedDelay2;
        this.flags = flags2;
    }

    @Override
    public long getDelta() {
        return this.delta;
    }

    @Override
    public Set<SchedulerConfig.Flag> getFlags() {
        return this.flags;
    }

    @Override
    public long getMaxAllowedDelay() {
        return this.maxAllowedDelay;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ConfigValue subclass can be equal, not only ConfigValueImpl.
        if (!(o instanceof SchedulerConfig.ConfigValue)) {
            return false;
        }
        SchedulerConfig.ConfigValue value = (SchedulerConfig.ConfigValue) o;
        // Flags are compared with Set.equals, so order does not matter.
        if (this.delta != value.getDelta() || this.maxAllowedDelay != value.getMaxAllowedDelay() || !this.flags.equals(value.getFlags())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long j = this.delta;
        long j2 = this.maxAllowedDelay;
        // Each long is folded to an int by xoring its halves; e.g. delta 4294967297 (0x100000001)
        // folds to 0. The parts are then mixed by xor and multiplication by 1000003, with int
        // overflow wrapping.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.flags.hashCode();
    }

    @Override
    public String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
