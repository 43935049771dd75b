/*
 * Marker interface implemented by the board-name fragment; it declares no methods.
 */
package com.norletor.smartsetupwizard.pages.boardname;

interface BoardNameView {
}
