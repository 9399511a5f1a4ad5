// Stand-in for the Android support library class Nullable.
package android.support.annotation;

/**
 * Marks a parameter, field or return value that may be null. It only documents the code.
 */
public @interface Nullable {
}
