package hydraulic.types.progress;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;

/**
 * A progress report: how much of an expected total is completed, with an optional message.
 */
@Value.Immutable
public interface Progress {
    long getExpectedTotal();

    @Value.Default
    default long getCompleted() {
        return 0;
    }

    @Nullable
    String getMessage();

    /**
     * True when the total is unknown, so only the start and the end are reported
     */
    @Value.Default
    default boolean getIndeterminate() {
        return false;
    }

    /**
     * True when the completed count has reached the expected total
     */
    default boolean getComplete() {
        return getCompleted() >= getExpectedTotal();
    }

    /**
     * Returns this report as an immutable snapshot
     */
    default ImmutableProgress immutableReport() {
        return ImmutableProgress.copyOf(this);
    }

    /**
     * A callback that receives progress reports
     */
    interface Consumer {
        void accept(Progress progress);
    }
}
