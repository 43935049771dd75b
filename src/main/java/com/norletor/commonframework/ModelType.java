/*
 * Board model constants, with predicates that group them: AMx on its own, the two 811 models
 * together, and the 995 model on its own.
 */
package com.norletor.commonframework;

/** The board models the board's build reports. */
public enum ModelType {
    Unknown,
    BSQ,
    AMx,
    iQH811,
    iQV811,
    iQM995;

    public boolean isAMx() {
        return this == AMx;
    }

    public boolean isPlatform811() {
        return this == iQH811 || this == iQV811;
    }

    public boolean isPlatform995() {
        return this == iQM995;
    }
}
