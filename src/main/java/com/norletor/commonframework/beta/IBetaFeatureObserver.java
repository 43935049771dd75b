package com.norletor.commonframework.beta;

/**
 * Told of a beta feature's state by {@link BetaFeatureHelper#observeFeature}: once on
 * registration (initial true), then on each change of the feature (initial false).
 */
public interface IBetaFeatureObserver {
    void onBetaFeatureState(String featureName, boolean enabled, boolean initial);
}
