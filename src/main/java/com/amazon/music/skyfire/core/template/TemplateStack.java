/*
 * Keeps an ordered stack of template instances and routes incoming methods to them by owner id.
 * Lifecycle methods (create, create-and-bind, bind, remove, clear, invalidate) act on the stack
 * itself. Any other method goes to the top instance when the caller's owner id starts with that
 * instance's owner id; otherwise it is parked under the caller's id until unParkMethods replays
 * it. A subclass builds each instance in createTemplateInstance and then calls
 * TemplateInstanceCreationObject.onTemplateInstanceCreated, the only place an instance is pushed.
 * Every path that takes an instance off the stack also drops the parked methods stored under that
 * instance's owner id.
 */
package com.amazon.music.skyfire.core.template;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import WeldeRio.v1_0.BindTemplateMethod;
import WeldeRio.v1_0.ClearTemplatesMethod;
import WeldeRio.v1_0.CreateAndBindTemplateMethod;
import WeldeRio.v1_0.CreateTemplateMethod;
import WeldeRio.v1_0.InvalidateTemplatesMethod;
import WeldeRio.v1_0.RemoveTemplateMethod;

import com.amazon.music.skyfire.core.OwnerRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TemplateStack {
    private static final Logger logger = LoggerFactory.getLogger("TemplateStack");
    /**
     * Index 0 is the oldest instance and the top is the most recently pushed, so for-each loops
     * run bottom to top.
     */
    private final Stack<TemplateInstance> templateStack = new Stack<>();
    /**
     * Parked methods per owner id, in arrival order; keys are the caller's full owner id, which
     * may be longer than the id of the instance it would match.
     */
    private final Map<String, List<Method>> methodLookup = new HashMap<>();
    /**
     * Must be set before a bind or non-lifecycle method arrives, since those paths call it without
     * a null check.
     */
    private OwnerRegistry ownerRegistry;

    public void setOwnerRegistry(OwnerRegistry ownerRegistry) {
        this.ownerRegistry = ownerRegistry;
    }

    /**
     * Non-lifecycle methods from an owner the registry reports unavailable are dropped here, not
     * parked.
     */
    void handleMethod(String ownerId, Method method) {
        if (method instanceof CreateTemplateMethod) {
            createTemplate(ownerId, (CreateTemplateMethod) method);
        } else if (method instanceof CreateAndBindTemplateMethod) {
            createAndBindTemplate(ownerId, (CreateAndBindTemplateMethod) method);
        } else if (method instanceof BindTemplateMethod) {
            bindTemplate(ownerId, (BindTemplateMethod) method);
        } else if (method instanceof ClearTemplatesMethod) {
            clearTemplates(ownerId, (ClearTemplatesMethod) method);
        } else if (method instanceof InvalidateTemplatesMethod) {
            invalidateTemplates(ownerId, (InvalidateTemplatesMethod) method);
        } else if (method instanceof RemoveTemplateMethod) {
            removeTemplate(ownerId, (RemoveTemplateMethod) method);
        } else {
            if (!ownerRegistry.isOwnerAvailable(ownerId)) {
                return;
            }
            delegateOrParkMethod(ownerId, method);
        }
    }

    /**
     * The list is taken out of the map before replay, so a method parked again during replay lands
     * in a fresh list, not the one being iterated; replay goes back through handleMethod, so the
     * availability and prefix checks run again.
     */
    protected void unParkMethods(String ownerId) {
        if (!methodLookup.containsKey(ownerId)) {
            return;
        }
        
        List<Method> methods = methodLookup.get(ownerId);
        methodLookup.remove(ownerId);
        for (Method unparkedMethod : methods) {
            handleMethod(ownerId, unparkedMethod);
        }
    }

    private void createTemplate(String ownerId, final CreateTemplateMethod createTemplateMethod) {
        TemplateInstanceCreationObject creationObject = new TemplateInstanceCreationObject(ownerId, createTemplateMethod,
                createTemplateMethod.template());
        createTemplateInstance(creationObject);
    }

    private void createAndBindTemplate(String ownerId, final CreateAndBindTemplateMethod createAndBindTemplateMethod) {
        TemplateInstanceCreationObject creationObject = new TemplateInstanceCreationObject(ownerId,
                createAndBindTemplateMethod, createAndBindTemplateMethod.template());
        createTemplateInstance(creationObject);
    }

    private void bindTemplate(String ownerId, final BindTemplateMethod bindTemplate) {
        if (!ownerRegistry.isOwnerAvailable(ownerId)) {
            return;
        }
        if (templateStack.isEmpty()) {
            return;
        }

        TemplateInstance instance = templateStack.peek();
        // Prefix match: a top instance owned by "home" accepts "home" and "home/row1" but not
        // "hom"; a bind that fails any check is dropped, never parked.
        if (!ownerId.startsWith(instance.getOwnerId())) {
            return;
        }

        bindTemplateToTopInstance(ownerId, bindTemplate, instance);
    }

    private void removeTemplate(String ownerId, final RemoveTemplateMethod removeTemplateMethod) {
        // Scans from the bottom and removes only the first instance whose owner id prefixes
        // ownerId, even if a higher one also matches.
        for (final TemplateInstance instance : templateStack) {
            if (ownerId.startsWith(instance.getOwnerId())) {

                templateStack.remove(instance);
                methodLookup.remove(instance.getOwnerId());

                instance.close();
                // Leaving the loop right after the removal is required, since the Stack's
                // fail-fast iterator would throw ConcurrentModificationException on the next step.
                break;
            }
        }
    }

    private void delegateOrParkMethod(final String ownerId, final Method method) {
        TemplateInstance instance = getTopTemplateInstance();
        if (instance == null || !ownerId.startsWith(instance.getOwnerId())) {
            parkMethod(method, ownerId);
        } else {
            instance.handleTemplateMethod(ownerId, method);
        }
    }

    /**
     * Every instance is closed bottom to top; the stack is emptied only after the loop, because
     * removing inside the for-each would break the iterator.
     */
    private void clearTemplates(String ownerId, final ClearTemplatesMethod closePartialTemplatesMethod) {
        for (final TemplateInstance instance : templateStack) {
            methodLookup.remove(instance.getOwnerId());
            instance.close();
        }
        templateStack.clear();
    }

    /**
     * Unlike clearTemplates, instances stay on the stack; only their parked methods are discarded
     * and each one is invalidated.
     */
    private void invalidateTemplates(String ownerId, final InvalidateTemplatesMethod invalidateTemplatesMethod) {
        for (final TemplateInstance instance : templateStack) {
            methodLookup.remove(instance.getOwnerId());
            instance.invalidate();
        }
    }

    /**
     * Removes older singleInstance instances whose template class equals templateInstance's; the
     * top element is never examined. Example: stack [A(X, singleInstance), B(Y), C(X)] called with
     * C removes A, leaving [B, C]. With zero or one instance there is nothing below the top, so it
     * returns at once.
     */
    protected void finishSingleInstanceTemplate(TemplateInstance templateInstance) {
        if (templateStack.size() <= 1) {
            return;
        }

        // Matches are collected first and removed afterwards, because removing during the index
        // loop would shift later elements and skip one.
        List<TemplateInstance> instanceToRemove = new ArrayList<>();
        for (int i = 0; i < templateStack.size() - 1; i++) {
            TemplateInstance existingInstance = templateStack.get(i);

            Template existingTemplate = existingInstance.getTemplate();
            TemplateLaunchMode existingLaunchMode = existingTemplate.launchMode();
            // The launch mode tested is the existing instance's, and classes are compared by
            // identity, so an instance of a template subclass does not match.
            if (TemplateLaunchMode.singleInstance == existingLaunchMode) {
                Class existingClass = existingTemplate.getClass();
                Class newClass = templateInstance.getTemplate().getClass();
                if (newClass == existingClass) {
                    instanceToRemove.add(existingInstance);
                }
            }
        }

        for (TemplateInstance single : instanceToRemove) {
            logger.debug("finishing singleInstance template instance", single);
            templateStack.remove(single);
            methodLookup.remove(single.getOwnerId());
            single.closeAsSingleInstance();
        }
    }

    /**
     * Does nothing unless the template is singleUse; in that case it also unregisters the owner
     * id, which finishTemplate does not do.
     */
    protected void finishSingleUseTemplate(TemplateInstance templateInstance) {
        TemplateLaunchMode launchMode = templateInstance.getTemplate().launchMode();
        if (launchMode == TemplateLaunchMode.singleUse) {
            logger.debug("finishing singleUse template instance", templateInstance);
            templateStack.remove(templateInstance);
            methodLookup.remove(templateInstance.getOwnerId());
            ownerRegistry.unregisterOwner(templateInstance.getOwnerId());
            templateInstance.closeAsSingleUse();
        }
    }

    protected void finishTemplate(TemplateInstance template) {
        templateStack.remove(template);
        methodLookup.remove(template.getOwnerId());
        template.close();
        logger.debug("finishTemplate, stack size " + templateStack.size());
    }

    /**
     * Unlike finishTemplate, the instance is not closed here; closing is left to the caller.
     */
    protected void removeTemplate(TemplateInstance template) {
        templateStack.remove(template);
        methodLookup.remove(template.getOwnerId());
        logger.debug("removeTemplate, stack size " + templateStack.size());

    }

    /**
     * Returns null rather than throwing on an empty stack; delegateOrParkMethod relies on this to
     * park methods.
     */
    protected TemplateInstance getTopTemplateInstance() {
        if (templateStack.empty()) {
            return null;
        }
        return templateStack.peek();
    }

    protected int getTemplateStackSize() {
        return templateStack.size();
    }

    /**
     * Index 0 is the bottom of the stack; an out-of-range index throws from the underlying Vector.
     */
    protected TemplateInstance getTemplateInstanceAt(int index) {
        return templateStack.get(index);
    }

    /**
     * Checks if the owner id is an item id in our template stack
     *
     * @param ownerId - item id
     * @return true if this item is in the current stack, false if not
     */
    protected boolean isOwnerInTemplateStack(String ownerId) {
        // A null owner id gives false; the test is a prefix match against every instance, not only
        // the top.
        if (ownerId != null) {
            for (TemplateInstance templateInstance : templateStack) {
                if (ownerId.startsWith(templateInstance.getOwnerId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends to the owner's list and creates it on first use, so replay order matches arrival
     * order.
     */
    private void parkMethod(Method method, String ownerId) {
        List<Method> methods;
        if (methodLookup.containsKey(ownerId)) {
            methods = methodLookup.get(ownerId);
        } else {
            methods = new ArrayList<>();
            methodLookup.put(ownerId, methods);
        }
        methods.add(method);
    }

    protected abstract void createTemplateInstance(TemplateInstanceCreationObject creationObject);

    protected abstract void bindTemplateToTopInstance(String ownerId, BindTemplateMethod bindTemplate,
                                                      TemplateInstance instance);

    /**
     * Carries what a subclass needs to build an instance; as an inner class, its callback pushes
     * onto this stack's templateStack.
     */
    protected class TemplateInstanceCreationObject {
        public final String ownerId;
        public final Method method;
        public final Template template;

        public TemplateInstanceCreationObject(String ownerId, Method method, Template template) {
            this.ownerId = ownerId;
            this.method = method;
            this.template = template;
        }

        /**
         * Call once the subclass has built the instance. It runs create or createAndBind with the
         * template read from the method (not from the template field) and pushes only afterwards,
         * so no half-set-up instance is on the stack. Any other method type is logged and the
         * instance is not pushed.
         */
        public void onTemplateInstanceCreated(TemplateInstance instance) {
            logger.debug("stack count " + templateStack.size());

            Template theTemplate;
            boolean create = false;
            if (method instanceof CreateTemplateMethod) {
                theTemplate = ((CreateTemplateMethod) method).template();
                create = true;
            } else if (method instanceof CreateAndBindTemplateMethod) {
                theTemplate = ((CreateAndBindTemplateMethod) method).template();
            } else {
                logger.error("could not create or bind template to template instance", instance, ownerId, method);
                return;
            }

            if (create) {
                instance.create(theTemplate);
            } else {
                instance.createAndBind(theTemplate);
            }

            templateStack.push(instance);
            logger.debug("onTemplateInstanceCreated, stack size " + templateStack.size());
        }
    }
}
