/*
 * Holds scan settings, made through ScanConfigBuilder and fixed once built. The builder starts
 * from enabled, a 20000 period, not verbose, 3 retries and not strict, and createDefault builds
 * exactly those defaults.
 */
package jp.selronia.blemidi.config;

public class ScanConfig {

  private boolean enabled;
  private int period;
  private boolean verbose;
  private int retryCount;
  private boolean strict;

  public static ScanConfig createDefault() {
    return new ScanConfigBuilder().build();
  }

  public int getPeriod() {
    return period;
  }

  public static class ScanConfigBuilder {

    private boolean enabled = true;
    private int period = 20000;
    private boolean verbose = false;
    private int retryCount = 3;
    private boolean strict = false;

    public ScanConfigBuilder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public ScanConfigBuilder setPeriod(int period) {
      // Zero is accepted as well as positive values; only a negative value such as -1 throws.
      if (period >= 0) {
        this.period = period;
        return this;
      } else {
        throw new IllegalArgumentException("Period time must > 0, now is " + period);
      }
    }

    public ScanConfig build() {
      return new ScanConfig(this);
    }
  }

  /**
   * Copies each builder value, so later builder changes leave a built config unchanged.
   */
  private ScanConfig(ScanConfigBuilder builder) {
    this.enabled = builder.enabled;
    this.period = builder.period;
    this.verbose = builder.verbose;
    this.retryCount = builder.retryCount;
    this.strict = builder.strict;
  }
}
