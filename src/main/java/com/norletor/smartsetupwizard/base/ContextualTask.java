/*
 * Abstract task that holds its Context only through a weak reference, so the task does not keep it
 * alive; subclasses produce data with compute and hand a result to deliver.
 */
package com.norletor.smartsetupwizard.base;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class ContextualTask<P extends ContextualTask.Params, R extends ContextualTask.Result> {


    public WeakReference<Context> contextRef;

    public ContextualTask(Context ctx) {
        this.contextRef = new WeakReference<>(ctx);
    }

    public abstract <P> P compute();

    public abstract void deliver(R r);

    public interface Params {
    }

    public interface Result {
    }

}
