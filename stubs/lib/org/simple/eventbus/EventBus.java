// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves.
// post(event, tag) delivers to every registered @Subscriber method (private ones too, superclasses included)
// whose tag equals the tag and whose single parameter type accepts the event (primitive parameters take the
// boxed value). MAIN runs on the main looper, ASYNC on a background thread, POST on the posting thread.
// Registering an object twice delivers once.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EventBus {
    static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EventBus-async");
            t.setDaemon(true);
            return t;
        }
    });

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) return;
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) break;
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a == null || m.getParameterTypes().length != 1) continue;
                m.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, m, a.tag(), a.mode(), box(m.getParameterTypes()[0])));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).subscriber == subscriber) subscriptions.remove(i);
        }
    }

    /**
     * Only the tagged post exists here, with no sticky events; AndroidEventBus also has
     * post(event), which uses the default tag, and postSticky with registerSticky.
     */
    public void post(Object event, String tag) {
        if (event == null) return;
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.type.isInstance(event)) targets.add(s);
            }
        }
        for (final Subscription s : targets) {
            final Object e = event;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    s.invoke(e);
                }
            };
            switch (s.mode) {
                case POST:
                    r.run();
                    break;
                case ASYNC:
                    asyncExecutor.execute(r);
                    break;
                default:
                    new Handler(Looper.getMainLooper()).post(r);
                    break;
            }
        }
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == boolean.class) return Boolean.class;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    private class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final ThreadMode mode;
        final Class<?> type;

        Subscription(Object subscriber, Method method, String tag, ThreadMode mode, Class<?> type) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
            this.type = type;
        }

        void invoke(Object event) {
            synchronized (EventBus.this) {
                // Skip a delivery whose subscriber unregistered after the post.
                if (!subscriptions.contains(this)) return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                Log.e("EventBus", "cannot call " + method, e);
            }
        }
    }
}
