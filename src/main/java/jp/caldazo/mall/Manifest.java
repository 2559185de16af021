/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package jp.caldazo.mall;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "jp.caldazo.mall.permission.JPUSH_MESSAGE";
  }
}
