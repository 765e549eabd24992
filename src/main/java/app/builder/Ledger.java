/*
 * Copies a RequestBuilder's handler and listener into final fields at construction, so later
 * changes to the builder do not reach it.
 */
package app.builder;

/**
 * What RequestBuilder.build() produces: the handler and listener set on the builder.
 */
public final class Ledger {
    public final Handler handler;
    public final Listener listener;

    public Ledger(RequestBuilder builder, Object marker) {
        this.handler = builder.handler;
        this.listener = builder.listener;
    }
}
