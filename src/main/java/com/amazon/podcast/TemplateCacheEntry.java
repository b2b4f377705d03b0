package com.amazon.podcast;

import BrabeNix.v1_0.Template;

import com.amazon.podcast.bootstrap.ActionBarProvider;

/**
 * A cache entry.
 */
public final class TemplateCacheEntry {
  /**
   * Immutable holder for a cached template and the collaborators it was created with. The
   * references are stored as given.
   */
  private final Template template;
  private final boolean hideActionBar;
  private final boolean isCreateAndBind;
  /**
   * When true, TemplateCache.keep never prunes this entry.
   */
  private final boolean isAlertTemplate;
  private final ActionBarProvider actionBarProvider;
  private final MethodsDispatcher methodsDispatcher;
  private final OwnerRegistration ownerRegistration;

  /**
   * Public constructor.
   * @param template the template
   * @param hideActionBar hide action bar flag
   * @param isCreateAndBind is create and bind flag
   * @param isAlertTemplate is alert template
   * @param actionBarProvider the action bar provider
   * @param methodsDispatcher the methods dispatcher
   * @param ownerRegistration the object owner registration
   */
  public TemplateCacheEntry(
      final Template template,
      final boolean hideActionBar,
      final boolean isCreateAndBind,
      final boolean isAlertTemplate,
      final ActionBarProvider actionBarProvider,
      final MethodsDispatcher methodsDispatcher,
      final OwnerRegistration ownerRegistration) {
    this.template = template;
    this.hideActionBar = hideActionBar;
    this.isCreateAndBind = isCreateAndBind;
    this.isAlertTemplate = isAlertTemplate;
    this.actionBarProvider = actionBarProvider;
    this.methodsDispatcher = methodsDispatcher;
    this.ownerRegistration = ownerRegistration;
  }

  /**
   * Return the template.
   * @return the template
   */
  public Template getTemplate() {
    return template;
  }

  /**
   * Return the action bar provider.
   * @return the action bar provider
   */
  public ActionBarProvider getActionBarProvider() {
    return actionBarProvider;
  }

  /**
   * Return true if create and bind.
   * @return true if create and bind
   */
  public boolean isCreateAndBind() {
    return isCreateAndBind;
  }

  /**
   * Return true if alert template.
   * @return true if alert template
   */
  public boolean isAlertTemplate() {
    return isAlertTemplate;
  }

  /**
   * Return true if the action bar should be hidden.
   * @return true hide action bar
   */
  public boolean isHideActionBar() {
    return hideActionBar;
  }

  /**
   * Return the methods dispatcher.
   * @return the methods dispatcher
   */
  public MethodsDispatcher getMethodsDispatcher() {
    return methodsDispatcher;
  }

  /**
   * Return the owner registration.
   * @return the owner registration
   */
  public OwnerRegistration getOwnerRegistration() {
    return ownerRegistration;
  }
}
