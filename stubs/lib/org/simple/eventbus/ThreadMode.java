// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: the thread a subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main looper (the default). */
    MAIN,
    /** On a background thread. */
    ASYNC,
    /** On the thread that called post. */
    POST
}
