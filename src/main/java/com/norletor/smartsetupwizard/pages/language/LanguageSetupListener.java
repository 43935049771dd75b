/*
 * Callback the presenter uses to tell its page that a locale reported by the provider has been
 * applied.
 */
package com.norletor.smartsetupwizard.pages.language;

public interface LanguageSetupListener {
    void languageSetupDone();
}
