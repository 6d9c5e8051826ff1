package analytics;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * A map from type keys to instances of those types.
 */
@Experimental2
public interface ClassToInstanceMap<B> extends Map<TypeKey<? extends B>, B> {

    @Nullable
    <T extends B> T getInstance(Class<T> type);

    @Nullable
    <T extends B> T putInstance(Class<T> type, @Nullable T value);

    @Nullable
    <T extends B> T getInstance(TypeKey<T> type);

    @Nullable
    <T extends B> T putInstance(TypeKey<T> type, @Nullable T value);
}
