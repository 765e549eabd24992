/*
 * Empty marker interface; Ledger keeps the builder's listener of this type.
 */
package app.builder;

public interface Listener {
}
