// Stand-in for the Android support library class NonNull.
package android.support.annotation;

/**
 * Marks a parameter, field or return value that is never null. It only documents the code.
 */
public @interface NonNull {
}
