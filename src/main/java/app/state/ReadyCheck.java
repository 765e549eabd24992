/*
 * Defines a one-method contract that answers, as a boolean, whether an implementation is ready.
 */
package app.state;

public interface ReadyCheck { 
    public boolean isReady();
}
