package com.norletor.commonframework.handwritingrecognition;

/**
 * Where a handwriting recognition locale's content stands. Parcelled by ordinal (see
 * {@link LocaleStatus}): keep the order.
 */
public enum InstallationStatus {
    NOT_INSTALLED,
    INSTALLING,
    INSTALLED
}
