/*
 * An immutable pair of a clock and a map from ConfigKey to ConfigValue. Equality and hashing use
 * both parts, read through the SchedulerConfig getters.
 */
package app.scheduler;

import java.util.Map;

import app.events.ConfigKey;
import app.time.Clock;

public final class SchedulerConfigImpl extends SchedulerConfig {
    public final Clock clock;
    public final Map<ConfigKey, SchedulerConfig.ConfigValue> values;

    public SchedulerConfigImpl(Clock clock2, Map<ConfigKey, SchedulerConfig.ConfigValue> values2) {
        // Null arguments fail at construction with a message naming the argument, so both getters
        // never return null.
        if (clock2 == null) {
            throw new NullPointerException("Null clock");
        } else {
            this.clock = clock2;
            if (values2 == null) {
                throw new NullPointerException("Null values");
            } else {
                this.values = values2;
            }
        }
    }

    @Override
    public Clock getClock() {
        return this.clock;
    }

    @Override
    public Map<ConfigKey, SchedulerConfig.ConfigValue> getValues() {
        return this.values;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SchedulerConfig subclass can be equal, not only this class.
        if (!(o instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig config = (SchedulerConfig) o;
        if (!this.clock.equals(config.getClock()) || !this.values.equals(config.getValues())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The clock hash is mixed with 1000003, multiplied by 1000003 and xored with the map's
        // hash, with int overflow wrapping.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
