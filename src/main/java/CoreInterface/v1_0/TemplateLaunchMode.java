package CoreInterface.v1_0;

/**
 * How a created template joins the template stack.
 */
public enum TemplateLaunchMode {
  standard,
  singleUse,
  singleInstance
}
