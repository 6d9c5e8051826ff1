package analytics;

import javax.annotation.ParametersAreNonnullByDefault;

// default to @Nonnull
@ParametersAreNonnullByDefault
interface DefaultNonNull {

}
