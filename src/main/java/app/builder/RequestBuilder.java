/*
 * Holds a Handler and Listener set through chaining setters, then passes itself and null to a new
 * Ledger in build.
 */
package app.builder;

public final class RequestBuilder {

  public Handler handler;
  public Listener listener;

  public static Handler getHandler(RequestBuilder builder){ return builder.handler; }

  public static Listener getListener(RequestBuilder builder){ return builder.listener; }

  public final RequestBuilder setHandler(Handler handler){
    this.handler = handler;
    return this;
  }

  public final RequestBuilder setListener(Listener listener){
    this.listener = listener;
    return this;
  }

  /**
   * Any setter not called leaves its field null here.
   */
  public final Ledger build(){
    return new Ledger(this, null);
  }
}
