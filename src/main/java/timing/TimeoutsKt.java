package timing;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

/**
 * Duration overloads that convert through toMillis before delegating, so a negative timeout is
 * passed on as 0 and a sub-millisecond one as 1.
 */
public final class TimeoutsKt {
    // Whole milliseconds: non-positive gives 0, up to one millisecond gives 1, overflow saturates at Long.MAX_VALUE
    private static final long toMillis(Duration duration) {
        if (duration.compareTo(Duration.ZERO) <= 0) {
            return 0L;
        }
        // A positive duration of at most one millisecond rounds up to 1, so a tiny timeout is
        // never passed on as 0.
        if (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
            return 1L;
        }
        // Long.MAX_VALUE milliseconds is 9223372036854775 seconds plus 807 milliseconds, so
        // anything at or past that returns Long.MAX_VALUE instead of letting Duration.toMillis
        // overflow.
        return duration.getSeconds() >= 9223372036854775L && (duration.getSeconds() != 9223372036854775L || duration.getNano() >= 807000000) ? Long.MAX_VALUE : duration.toMillis();
    }

    @NotNull
    @FlowPreview
    public static final <T> Flow<T> sampleFlow(@NotNull Flow<? extends T> flow, @NotNull Duration timeout) {
        return FlowKt.sample(flow, toMillis(timeout));
    }

    @Nullable
    public static final Object delayFor(@NotNull Duration duration, @NotNull Continuation<? super Unit> continuation) {
        Object result = DelayKt.delay(toMillis(duration), continuation);
        // The suspension marker must be returned unchanged so the caller suspends; any other
        // result completes as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final <R> void onTimeout(@NotNull SelectBuilder<? super R> selectBuilder, @NotNull Duration timeout, @NotNull Function1<? super Continuation<? super R>, ? extends Object> block) {
        OnTimeoutKt.onTimeout(selectBuilder, toMillis(timeout), block);
    }

    @NotNull
    @FlowPreview
    public static final <T> Flow<T> debounceFlow(@NotNull Flow<? extends T> flow, @NotNull Duration timeout) {
        return FlowKt.debounce(flow, toMillis(timeout));
    }

    @Nullable
    public static final <T> Object withTimeout(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return TimeoutKt.withTimeout(toMillis(duration), block, continuation);
    }

    @Nullable
    public static final <T> Object withTimeoutOrNull(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return TimeoutKt.withTimeoutOrNull(toMillis(duration), block, continuation);
    }
}
