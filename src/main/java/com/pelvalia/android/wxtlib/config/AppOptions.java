package com.pelvalia.android.wxtlib.config;

/**
 * Declares no fields or methods.
 */
public class AppOptions {
}
