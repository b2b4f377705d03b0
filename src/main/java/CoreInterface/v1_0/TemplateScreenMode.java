package CoreInterface.v1_0;

/**
 * Where a created template is shown: as a screen of its own or within the template list.
 */
public enum TemplateScreenMode {
  standard,
  templateList
}
