/*
 * Declares a map whose keys are GenericType tokens and whose values are instances of each key's
 * type. The getInstance and putInstance overloads take either a Class or a GenericType, so their
 * results come back typed without casts.
 */
package analytics;

import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.annotations.Beta;

/**
 * A map from type keys to instances of those types.
 */
@Beta
public interface ClassToInstanceMap<B> extends Map<GenericType<? extends B>, B> {

    @Nullable
    <T extends B> T getInstance(Class<T> type);

    @Nullable
    <T extends B> T putInstance(Class<T> type, @Nullable T value);

    @Nullable
    <T extends B> T getInstance(GenericType<T> type);

    @Nullable
    <T extends B> T putInstance(GenericType<T> type, @Nullable T value);
}
