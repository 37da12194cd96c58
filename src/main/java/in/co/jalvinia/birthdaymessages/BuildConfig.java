package in.co.jalvinia.birthdaymessages;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
