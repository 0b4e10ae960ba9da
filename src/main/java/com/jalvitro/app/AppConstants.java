/*
 * Declares no members; being final, it cannot be subclassed.
 */
package com.jalvitro.app;

public final class AppConstants {
}
