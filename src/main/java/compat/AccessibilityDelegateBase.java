/*
 * Lets subclasses fill accessibility node info through a NodeInfoWrapper instead of the raw
 * platform object.
 */
package compat;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.NodeInfoWrapper;

/**
 * An accessibility delegate for View.setAccessibilityDelegate whose node-info call reaches the
 * subclass wrapped; platformDelegate gives the platform's default behaviour.
 */
public abstract class AccessibilityDelegateBase extends View.AccessibilityDelegate {
    public final View.AccessibilityDelegate platformDelegate = new View.AccessibilityDelegate();

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // There is no super call, so default info such as class name and text is filled only when
        // the subclass calls platformDelegate with info.nodeInfo.
        onInitializeAccessibilityNodeInfo(host, new NodeInfoWrapper(info));
    }

    public abstract void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info);
}
