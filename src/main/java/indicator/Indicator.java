package indicator;

/**
 * What an indicator state applies itself to.
 */
public interface Indicator {
}
