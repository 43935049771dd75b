/*
 * Checked exception that adds no fields, messages or constructors of its own.
 */
package com.norletor.settingsprovider.lockdown;

public class LockdownKey$InvalidKeyException extends Exception {
}
