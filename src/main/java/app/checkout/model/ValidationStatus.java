/*
 * An enum with the single constant DEFAULT, which the validators' b methods return for every
 * input.
 */
package app.checkout.model;

/**
 * Result of checking an input against a brand.
 */
public enum ValidationStatus {
    DEFAULT
}
