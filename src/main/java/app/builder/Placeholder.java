/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.builder;

public final class Placeholder{}
