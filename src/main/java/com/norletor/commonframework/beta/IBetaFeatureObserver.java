package com.norletor.commonframework.beta;

/** Told of a beta feature's state: once when observing starts, then on each change. */
public interface IBetaFeatureObserver {
    void onBetaFeatureState(String featureName, boolean enabled, boolean initial);
}
