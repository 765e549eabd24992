/*
 * Empty marker interface; Ledger keeps a reference of this type taken from the builder.
 */
package app.builder;

public interface Handler {
}
